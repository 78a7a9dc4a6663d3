// Stand-in for the mini-program container screen (com.alibaba.triver.TriverActivity): finds the app
// record the kernel started it for (extra "record_token"), attaches to it and shows the app's frame.
// It runs no JavaScript and renders no package.
package com.alibaba.triver;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;

public class TriverActivity extends FragmentActivity {
    private RVAppRecord appRecord;
    private FrameLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRecord = RVMain.getAppRecord(getIntent().getLongExtra("record_token", -1));
        if (appRecord != null) {
            appRecord.setClient(this);
        }
        rootView = new FrameLayout(this);
        setContentView(rootView);
    }

    public RVAppRecord getAppRecord() {
        return appRecord;
    }

    /** The id of the app this container shows, or null when it was opened without a record. */
    public String getAppId() {
        return appRecord != null ? appRecord.getAppId() : getIntent().getStringExtra("record_id");
    }
}
