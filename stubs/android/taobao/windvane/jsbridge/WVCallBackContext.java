// Stands in for WindVane's WVCallBackContext (android.taobao.windvane.jsbridge): the answer channel of
// one bridge call. It keeps the answer, as the page would get it.
package android.taobao.windvane.jsbridge;

public class WVCallBackContext {
    private boolean answered;
    private boolean succeeded;
    private String result;

    public void success(WVResult r) {
        answer(true, r == null ? "{}" : r.toJsonString());
    }

    public void success(String r) {
        answer(true, r);
    }

    public void success() {
        answer(true, "{}");
    }

    public void error(WVResult r) {
        answer(false, r == null ? "{}" : r.toJsonString());
    }

    public void error(String r) {
        answer(false, r);
    }

    public void error() {
        answer(false, "{}");
    }

    private void answer(boolean ok, String r) {
        answered = true;
        succeeded = ok;
        result = r;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public String getResult() {
        return result;
    }
}
