/*
 * Undoes the window dimming when the logout popup closes. It sets the activity window's alpha back
 * to 1 and clears FLAG_DIM_BEHIND.
 */
package com.alibaba.cun.profile.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The logout popup closed: the window behind it is no longer dimmed.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ProfileTabFragment fragment;

    public PopupDismissListener(ProfileTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The fragment may be detached by the time the popup closes; without an activity there is
        // no window to restore.
        if (fragment.getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The changed alpha only takes effect once the attributes are set back on the window.
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
