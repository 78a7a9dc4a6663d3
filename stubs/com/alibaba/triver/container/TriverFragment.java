// Stand-in for the mini-program container fragment (com.alibaba.triver.container.TriverFragment):
// attaches to the app record named in its arguments ("record_token"), makes the app and its first
// page and hands the host's key and leave-hint events to the app.
package com.alibaba.triver.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;

public class TriverFragment extends Fragment {
    private AppNode app;

    public RVAppRecord getAppRecord() {
        Bundle args = getArguments();
        return args == null ? null : RVMain.getAppRecord(args.getLong("record_token", -1));
    }

    /** The app this fragment shows, once its view exists. */
    public App getApp() {
        return app;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RVAppRecord record = getAppRecord();
        if (record != null) {
            app = new AppNode(record);
            app.bindActivity(getActivity());
            String page = record.getStartParams().getString("page");
            app.pushPage(page != null ? page : "", record.getStartParams());
        }
        return new FrameLayout(getActivity());
    }

    /** Back goes to the app's previous page when it has one. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && app != null && app.backPressed();
    }

    public void onUserLeaveHint() {
    }

    public void onUserInteraction() {
    }
}
