/*
 * Gallery where one tap on an image carries the flow forward: depending on device flags the image
 * goes to cropping, to editing or to a background load task. The bottom bar is hidden because
 * there is no multi-selection. When cropping (136) or editing (135) returns success, the host
 * activity finishes with success.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.ImageClipActivity;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.DeviceUtils;

public class UnityGalleryFragment extends BasicGalleryFragment implements AdapterView.OnItemClickListener {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(AlbumResources.Ids.bottom_bar).setVisibility(View.GONE);
        mImageGridFragment.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaImage mediaImage = mImageGridFragment.getItem(position);

        // Cropping takes precedence over editing: with both flags on, the clip screen opens; with
        // neither, the image goes straight to the load task.
        if (DeviceUtils.isCropEnabled()) {
            Intent intent = new Intent(getContext(), ImageClipActivity.class);
            intent.putExtra("IMAGE_PATH", mediaImage.getPath());
            startActivityForResult(intent, 136);
        } else if (DeviceUtils.isEditEnabled()) {
            Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
            intent.putExtra("IMAGE_PATH", mediaImage.getPath());
            startActivityForResult(intent, 135);
        } else {
            // The task is given this fragment and the image, with no activity result involved.
            new UnityGalleryLoadTask(this, getContext()).execute(mediaImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Both known request codes close the screen the same way; other codes are ignored.
        switch (requestCode) {
            case 135:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;

            case 136:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
        }
    }
}
