/*
 * Forwards the camera fragment's album click to the activity by calling animateToTarget on its
 * targetBehavior field, which is read at click time rather than at construction.
 */
package com.taobao.android.pissarro.album;

import com.taobao.android.pissarro.album.fragment.CameraFragment;

class CameraFragmentBridge implements CameraFragment.OnAlbumClickListener {

  final ImageMixtureActivity activity;

  CameraFragmentBridge(ImageMixtureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAlbumClick() {
    activity.targetBehavior.animateToTarget();
  }

}
