/*
 * Adapts EventBatcher's flush to Runnable; every run calls flush on the owner given at
 * construction.
 */
package unnamed;

/**
 * Runs the owner's flush.
 */
class FlushRunnable implements Runnable {

    final EventBatcher owner;

    FlushRunnable(EventBatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.flush();
    }
}
