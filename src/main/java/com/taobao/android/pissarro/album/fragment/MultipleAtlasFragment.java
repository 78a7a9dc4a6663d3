/*
 * Grid screen for picking several images: the selection drives the ensure label, an item tap opens
 * the preview, and the ensure button's listener takes the checked images further. The preview gets
 * the list, the checked images and the start position as JSON extras, and when it returns with
 * success this screen closes with success too.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.MediaImageAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressManager;

public class MultipleAtlasFragment extends ImageAtlasFragment implements MediaImageAdapter.SelectionListener {
    CompressManager mCompressManager;
    private TextView mTextViewEnsure;


    @Override
    public void onCheckedChanged(List<MediaImage> mediaImageList) {
        // Each change in the grid selection refreshes the ensure button.
        updateActionBar(mediaImageList);
    }

    private void updateActionBar(List<MediaImage> mediaImageList) {
        // An empty selection disables ensure and shows the plain label; 2 checked images enable it
        // and format the numbered label with 2.
        if (CollectionUtils.isEmpty(mediaImageList)) {
            mTextViewEnsure.setEnabled(false);
            mTextViewEnsure.setText(getString(AlbumResources.Strings.pissarro_continue));
        } else {
            mTextViewEnsure.setEnabled(true);
            mTextViewEnsure.setText(String.format(
                    getString(AlbumResources.Strings.pissarro_continue_with_number), mediaImageList.size()));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCompressManager = new CompressManager(getContext());
        // These listeners are wired after super.onViewCreated, which runs first so the inherited
        // grid fragment can be used here.
        mImageGridFragment.setOnCheckedChangeListener(this);
        mImageGridFragment.setOnItemClickListener(new MultipleAtlasItemClickListener(MultipleAtlasFragment.this));
        mTextViewEnsure = (TextView) view.findViewById(AlbumResources.Ids.ensure);
        mTextViewEnsure.setOnClickListener(new MultipleAtlasEditClickListener(MultipleAtlasFragment.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only a success from the preview (request 132) closes this screen.
        switch (requestCode) {
            case 132:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
        }
    }

    /**
     * Keys and formats match what ImagePreviewFragment reads from its arguments: two JSON arrays
     * and an int position.
     */
    final void toPreviewActivity(List<MediaImage> mediaImageList, int position) {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("PREVIEW_ALL", JSON.toJSONString(mediaImageList));
        intent.putExtra("PREVIEW_CHECKED",
                JSON.toJSONString(mImageGridFragment.getChecked()));
        intent.putExtra("PREVIEW_POSITION", position);
        startActivityForResult(intent, 132);
    }

    final void toMultipleEditActivity() {
        Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
        // The checked list is cast to ArrayList to go into the intent as parcelables, so it must
        // be an ArrayList at run time.
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED",
                (ArrayList<? extends Parcelable>) mImageGridFragment.getChecked());
        startActivityForResult(intent, 138);
    }
}
