// Stand-in for the mini-program container fragment (com.alibaba.triver.container.TriverFragment):
// attaches to the app record named in its arguments ("record_token").
package com.alibaba.triver.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import android.view.KeyEvent;
import com.alibaba.ariver.app.api.App;

public class TriverFragment extends Fragment {

    public RVAppRecord getAppRecord() {
        Bundle args = getArguments();
        return args == null ? null : RVMain.getAppRecord(args.getLong("record_token", -1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }


    private App app;

    public App getApp() {
        return app;
    }

    public void onUserLeaveHint() {
    }

    public void onUserInteraction() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
