/*
 * Finishes the hosting activity as soon as the camera reports that it has closed.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.camera.base.CameraStateHolder;

class CameraStateListener implements CameraStateHolder.CameraStateCallback {

    final CameraFragment owner;

    CameraStateListener(CameraFragment cameraFragment) {
        this.owner = cameraFragment;
    }

    @Override
    public void onCameraClosed() {
        // getActivity is not null-checked, so the fragment must still be attached when this fires.
        owner.getActivity().finish();
    }
}
