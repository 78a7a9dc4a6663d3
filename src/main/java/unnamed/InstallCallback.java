/*
 * Turns the install result of the downloaded package into a result message on the owning screen's
 * handler, which it reaches through the download callback, task and listener chain.
 */
package unnamed;

import android.os.Message;

import com.alibaba.ariver.resource.api.PackageInstallCallback;

class InstallCallback implements PackageInstallCallback {
    final DownloadCallback callback;

    InstallCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean logResult, String failMsg) {
        // Success sets both flags true; failure sends both flags false and drops failMsg.
        if (logResult) {
            Message message = callback.task.listener.owner.obtainResultMessage(true, true, "", null);
            callback.task.listener.owner.getHandler().sendMessage(message);
        } else {
            Message msg = callback.task.listener.owner.obtainResultMessage(false, false, "", null);
            callback.task.listener.owner.getHandler().sendMessage(msg);
        }
    }
}
