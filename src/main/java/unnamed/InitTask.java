/*
 * Forwards the stored application to the singleton manager's init; SoLoaderApi.init runs it
 * through runTimed.
 */
package unnamed;

import android.app.Application;

final class InitTask implements Runnable {
    final Application application;
    InitTask(Application application) {
        this.application = application;
    }
    @Override
    public void run() {
        SoLoaderManager.getInstance().init(this.application);
    }
}
