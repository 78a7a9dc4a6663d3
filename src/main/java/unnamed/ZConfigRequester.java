/*
 * Requests config and reports an id, an error code and data through ZConfigCallback.
 */
package unnamed;

public interface ZConfigRequester {

    void requestZConfig(ZConfigCallback callback);

    public interface ZConfigCallback {
        void onZConfigResult(String id, int errCode, String data);
    }
}
