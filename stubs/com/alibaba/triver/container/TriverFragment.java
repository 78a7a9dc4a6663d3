// Stand-in for the mini-program container fragment (com.alibaba.triver.container.TriverFragment); the
// host passes it user interaction and keys, and asks for its app.
package com.alibaba.triver.container;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.alibaba.ariver.app.api.App;

public class TriverFragment extends Fragment {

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
