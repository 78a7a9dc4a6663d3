/*
 * Dispatches bottom camera menu codes: 1 opens the album through the optional album listener, 2
 * takes a picture, and 3 shows the posture panel.
 */
package com.taobao.android.pissarro.album.fragment;

class CameraBottomMenuListener implements CameraBottomFragment.OnCameraBottomClickListener {

    final CameraFragment owner;

    CameraBottomMenuListener(CameraFragment cameraFragment) {
        this.owner = cameraFragment;
    }

    @Override
    public void onItemClick(int item) {
        // Any other code matches no case and does nothing.
        switch (item) {
            case 1:
                if (owner.mOnAlbumClicklistener != null) {
                    owner.mOnAlbumClicklistener.onAlbumClick();
                }
                break;
            case 2:
                owner.mCameraView.takePicture();
                break;
            case 3:
                owner.showPostureFragment();
                break;
        }
    }
}
