/*
 * Brings back the camera's bottom menu when choosing a posture is cancelled. Choosing a posture
 * has no effect in this listener.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.album.entities.PlaceholderHolder;

class CameraPostureListener implements CameraPostureFragment.PostureCallback {

    final CameraFragment owner;

    CameraPostureListener(CameraFragment cameraFragment) {
        this.owner = cameraFragment;
    }

    @Override
    public void onCancel() {
        owner.showBottomFragment();
    }

    @Override
    public void onPostureSelected(PlaceholderHolder holder) {

    }
}
