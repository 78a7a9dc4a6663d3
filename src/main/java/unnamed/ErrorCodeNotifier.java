/*
 * Runnable that, when run, delivers an integer error code to an ErrorListener as its decimal
 * string, for example 404 becomes "404".
 */
package unnamed;

public final class ErrorCodeNotifier implements Runnable {
    public final int code;
    public final ImageDownloader.ErrorListener callback;

    public ErrorCodeNotifier(ImageDownloader.ErrorListener callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        this.callback.onError(this.code + "");
    }
}
