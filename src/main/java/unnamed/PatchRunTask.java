/*
 * Wraps a SoPatch so that its install() call can be run and timed as a Runnable.
 */
package unnamed;

class PatchRunTask implements Runnable {
    final SoLoaderConfig owner;
    final SoPatch patch;

    PatchRunTask(SoLoaderConfig owner, SoPatch patch) {
        this.owner = owner;
        this.patch = patch;
    }

    @Override
    public void run() {
        patch.install();
    }
}
