/*
 * Starts a preload request when run, so PhotoFetcher can start it through its handler.
 */
package unnamed;

public class StartRequestTask implements Runnable {
    public final PhotoFetcher owner;
    public final PreloadRequest request;

    public StartRequestTask(PhotoFetcher owner, PreloadRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        request.start();
    }
}
