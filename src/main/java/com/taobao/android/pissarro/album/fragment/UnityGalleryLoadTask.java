/*
 * Runs a background image task whose result completes the gallery. It announces the image's file
 * path to the album, sets RESULT_OK and finishes the activity.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Context;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ScreenUtils;

import unnamed.AsyncImageTask;

class UnityGalleryLoadTask extends AsyncImageTask {

    final UnityGalleryFragment owner;

    UnityGalleryLoadTask(UnityGalleryFragment unityGalleryFragment, Context applicationContext) {
        super(applicationContext);
        this.owner = unityGalleryFragment;
    }

    @Override
    protected void onPostExecute(Object comp) {
        // The result is cast to Image, so the task must produce an Image.
        onImageReady((Image) comp);
    }

    protected void onImageReady(Image path) {
        // The base onPostExecute runs first with the image, before the album notice and finish.
        super.onPostExecute(path);
        ScreenUtils.notifyAlbumPath(owner.getContext(), path.getPath());
        owner.getActivity().setResult(Activity.RESULT_OK);
        owner.getActivity().finish();
    }
}
