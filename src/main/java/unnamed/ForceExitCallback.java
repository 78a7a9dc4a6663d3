/*
 * Handles the second dialog shown after a forced update is cancelled: confirming just releases the
 * parent's latch, while cancelling first sets the context's i to false and j to -51, then releases
 * it.
 */
package unnamed;

class ForceExitCallback implements ConfirmListener {
    final UpdateConfirmCallback parent;

    ForceExitCallback(UpdateConfirmCallback updateConfirmCallback) {
        this.parent = updateConfirmCallback;
    }

    @Override
    public void onConfirm() {
        this.parent.latch.countDown();
    }

    @Override
    public void onCancel() {
        this.parent.context.i = false;
        this.parent.context.j = -51;
        this.parent.latch.countDown();
    }

    @Override
    public String getConfirmText() {
        return "立即下载";
    }

    @Override
    public String getCancelText() {
        return "退出";
    }

    @Override
    public String getExtraText() {
        return null;
    }
}
