/*
 * Handles the reload button of WeexErrorView's CunErrorView: it hides the error view and asks the
 * page fragment to reload.
 */
package unnamed;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.errorview.CunErrorView;

public class ReloadClickListener implements CunErrorView.OnReloadClickListener {
    public static transient volatile IpChange $ipChange;

    public final WeexErrorView owner;

    public ReloadClickListener(WeexErrorView weexErrorView) {
        this.owner = weexErrorView;
    }

    @Override
    public void onReloadAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReloadAction.()V", new Object[]{this});
        } else if (WeexErrorView.getPageFragment(owner) != null) {
            owner.errorView.setVisibility(View.GONE);
            WeexErrorView.getPageFragment(owner).reload();
        }
    }
}
