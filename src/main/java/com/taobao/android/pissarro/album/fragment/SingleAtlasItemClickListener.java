/*
 * Handles a tapped image in single pick, taking the first enabled path in order: crop, then edit,
 * then plain compression. Crop opens the clip screen with the image path. Edit opens the multiple
 * editor for that one image. Otherwise the image is compressed and SingleAtlasCompressCallback
 * finishes the screen.
 */
package com.taobao.android.pissarro.album.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.album.ImageClipActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

class SingleAtlasItemClickListener implements AdapterView.OnItemClickListener {

    final SingleAtlasFragment owner;

    SingleAtlasItemClickListener(SingleAtlasFragment singleAtlasFragment) {
        this.owner = singleAtlasFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        MediaImage mediaImage = owner.mImageGridFragment.getItem(position);
        // Crop takes priority, so when crop and edit are both enabled, the image goes to cropping.
        if (DeviceUtils.isCropEnabled()) {
            Intent intent = new Intent(owner.getContext(), ImageClipActivity.class);
            intent.putExtra("IMAGE_PATH", mediaImage.getPath());
            // Request code 136 marks the clip screen's result.
            owner.startActivityForResult(intent, 136);
        } else if (DeviceUtils.isEditEnabled()) {
            owner.toMultipleEditActivity(mediaImage);
        } else {
            // The compress API takes a list, so the single image is wrapped in a one-element list.
            List<MediaImage> list = new ArrayList<>();
            list.add(mediaImage);
            owner.mCompressManager.compress(list,
                    new SingleAtlasCompressCallback(this));
        }
    }
}
