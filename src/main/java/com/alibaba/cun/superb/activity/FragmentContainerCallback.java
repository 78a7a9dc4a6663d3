/*
 * Places a fragment handed over by the mini-program runtime into the host activity's fragment
 * container and logs the creation.
 */
package com.alibaba.cun.superb.activity;

import android.support.v4.app.Fragment;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.cun.superb.R;
import com.taobao.cun.util.CunLogger;

public class FragmentContainerCallback implements RVMain.CreateFragmentCallback {

    public final FragmentContainerActivity activity;

    public FragmentContainerCallback(FragmentContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Fragment container) {
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the added fragment may then be lost on restore.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, container, "tag").commitAllowingStateLoss();
        CunLogger.debug("MiniProgramActivator","oncreate");
    }
}
