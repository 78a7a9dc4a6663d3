/*
 * Runs on the manager's worker thread: it loads the configured names first, and only when the
 * switch then reads as on does it apply the chosen config's patches and log how many items are
 * held.
 */
package unnamed;

class ConfigInitTask implements Runnable {

    final SoLoaderManager owner;
    ConfigInitTask(SoLoaderManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // local config and remote config
        owner.loadConfigNames();
        if (!owner.isSwitchOn()) {
            return;
        }
        owner.applyConfig();
        SoLog.logAndroidDebug("init config ready :" + owner.soItems.size());
    }
}
