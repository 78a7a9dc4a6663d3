/*
 * Handles the confirm button: it checks that both version fields have text, marks the screen busy,
 * and hands the work to AppDownloadTask on a thread pool.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

class SureClickListener implements View.OnClickListener {

    final HotChangeDebugActivity owner;

    SureClickListener(HotChangeDebugActivity owner) {
        this.owner = owner;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        String developVersion = owner.developVersionInput.getText().toString();
        String deployVersion = owner.deployVersionInput.getText().toString();
        // An empty field shows a toast and takes focus, and nothing is started.
        if (TextUtils.isEmpty( developVersion)) {
            ToastHelper.showToast(owner.getActivity(), "");
            owner.developVersionInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(deployVersion)) {
            ToastHelper.showToast(owner.getActivity(), "");
            owner.deployVersionInput.requestFocus();
            return;
        }
        // Busy is set on the click thread before the task is queued, so it is already set when the
        // pool starts the download.
        owner.getActivity().setBusy(true);
        com.alibaba.triver.utils.RunnableTaskQueue.runOnThreadPool(new AppDownloadTask(this, developVersion, deployVersion));
    }
}
