/*
 * Builds the fetcher's builder as it stands when the task runs, not when it is posted.
 */
package unnamed;

public class NotifyResultTask implements Runnable {
    public final PhotoFetcher owner;

    public NotifyResultTask(PhotoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onPhotoResult(PhotoFetcher.getResultBuilder(owner).build());
    }
}
