/*
 * Grid screen for picking a single image: a tap on an item is passed to a click listener, and this
 * screen closes with success when request 136 returns success. The ensure button is hidden because
 * no selection step is needed.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.entities.MediaImage;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressManager;

public class SingleAtlasFragment extends ImageAtlasFragment {
    CompressManager mCompressManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCompressManager = new CompressManager(getContext());
        // Hidden because a tap on one image carries the flow forward.
        view.findViewById(AlbumResources.Ids.ensure).setVisibility(View.GONE);
        mImageGridFragment.setOnItemClickListener(new SingleAtlasItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request 136 closes the screen; other codes are ignored.
        switch (requestCode) {
            case 136:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
        }
    }

    /**
     * Wraps the single image in a list under the same PREVIEW_CHECKED key the multi-select path
     * uses, started with request code 138.
     */
    final void toMultipleEditActivity(MediaImage mediaImage) {
        List<MediaImage> mediaImageList = new ArrayList<>();
        mediaImageList.add(mediaImage);
        Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED",
                (ArrayList<? extends Parcelable>) mediaImageList);
        startActivityForResult(intent, 138);
    }
}
