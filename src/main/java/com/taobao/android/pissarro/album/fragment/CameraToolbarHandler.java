/*
 * Runs toolbar and close-button changes on the looper it is given, chosen by message code. 1001
 * slides the toolbar back to offset zero, 1002 shows the close button, and 1003 slides the toolbar
 * up by its own height.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class CameraToolbarHandler extends Handler {

    final CameraFragment owner;

    CameraToolbarHandler(CameraFragment cameraFragment, Looper mainLooper) {
        super(mainLooper);
        this.owner = cameraFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than the three below fall through and change nothing.
        super.handleMessage(msg);
        int index = msg.what;
        switch (index) {
            case 1001:
                owner.mToolbar.setVisibility(View.VISIBLE);
                owner.mToolbar.animate().translationY(0).start();
                break;
            case 1002:
                owner.mCloseButton.setVisibility(View.VISIBLE);
                break;
            case 1003:
                owner.mToolbar.setVisibility(View.VISIBLE);
                // The height is read when the message runs, so the toolbar must already be laid
                // out; otherwise the offset is zero and the toolbar does not move.
                owner.mToolbar.animate().translationY(-owner.mToolbar.getHeight()).start();
                break;
        }
    }
}
