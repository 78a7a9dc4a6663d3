// Stands in for the hybrid container's bridge callback (android.taobao.windvane.jsbridge.WVCallBackContext).
// No JavaScript runs: the stand-in keeps every answer the plugin gives, in order, as
// "success:" / "error:" followed by the JSON text.
package android.taobao.windvane.jsbridge;

import java.util.ArrayList;
import java.util.List;

public class WVCallBackContext {
    private final List<String> answers = new ArrayList<>();

    public synchronized void success() {
        answers.add("success:");
    }

    public synchronized void success(String result) {
        answers.add("success:" + result);
    }

    public synchronized void success(WVResult result) {
        answers.add("success:" + (result == null ? "" : result.toJsonString()));
    }

    public synchronized void error() {
        answers.add("error:");
    }

    public synchronized void error(String result) {
        answers.add("error:" + result);
    }

    public synchronized void error(WVResult result) {
        answers.add("error:" + (result == null ? "" : result.toJsonString()));
    }

    public synchronized List<String> getAnswers() {
        return new ArrayList<>(answers);
    }
}
