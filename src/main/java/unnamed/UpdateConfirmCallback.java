/*
 * Listener for the update confirmation dialog that releases a shared CountDownLatch once the user
 * decides, reporting each choice through the owner's monitor.
 */
package unnamed;

import com.taobao.update.apk.ApkUpdateContext;

import java.util.concurrent.CountDownLatch;

class UpdateConfirmCallback implements ConfirmListener {
    final UpdateConfirmer owner;
    final ApkUpdateContext context;
    final CountDownLatch latch;

    UpdateConfirmCallback(UpdateConfirmer updateConfirmer, ApkUpdateContext apkUpdateContext, CountDownLatch countDownLatch) {
        this.owner = updateConfirmer;
        this.context = apkUpdateContext;
        this.latch = countDownLatch;
    }

    @Override
    public void onConfirm() {
        this.owner.monitor.report(this.context, true, "UpdateConfirm", "confirm");
        this.latch.countDown();
    }

    @Override
    public void onCancel() {
        // For a context whose a() returns true, cancelling does not release the latch here; it
        // opens a second dialog whose ForceExitCallback releases it, and only that dialog's cancel
        // sets j to -51.
        if (this.context.a()) {
            this.owner.monitor.report(this.context, true, "ForceUpdateConfirm", "cancel");
            ForceExitCallback forceExitBar = new ForceExitCallback(this);
            AppContextHolder.showConfirmDialog(UpdateUtils.getString(UpdateResourceIds.StringRes2.confirm_forceupdate_cancel),
                    forceExitBar);
            return;
        }
        // Other contexts are reported under "-51", then i is set to false and j to -51 before the
        // latch is released, so a thread waiting on it sees both values.
        this.owner.monitor.report(this.context, true, String.valueOf(-51), "cancel");
        this.context.i = false;
        this.context.j = -51;
        this.latch.countDown();
    }

    @Override
    public String getConfirmText() {
        return "立即下载";
    }

    @Override
    public String getCancelText() {
        return "取消";
    }

    @Override
    public String getExtraText() {
        return null;
    }
}
