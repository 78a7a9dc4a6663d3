/*
 * A Runnable that deletes a directory tree through SoPatchUtils.deleteRecursively and ignores
 * whether the deletion succeeded.
 */
package unnamed;

import java.io.File;

class DeleteDirTask implements Runnable {
    final SoLoaderConfig owner;
    final File dir;

    DeleteDirTask(SoLoaderConfig owner, File dir) {
        this.owner = owner;
        this.dir = dir;
    }

    @Override
    public void run() {
        SoPatchUtils.deleteRecursively(dir);
    }
}
