/*
 * Bottom-bar controller for the image picker. It listens to the image grid for checks and item
 * clicks, enables the preview and ensure buttons from the checked count, and starts
 * ImagePreviewActivity with request code 132. On RESULT_CANCELED from that preview it merges the
 * returned edited images into a running edited set, writes them over matching grid entries and
 * restores the checked list and bottom bar. Ensure hands the checked images to CompressManager
 * with a callback given this fragment. In picker mode 2 an original-image checkbox shows and sets
 * PissarroManager's adaptive flag, which is cleared on destroy.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.MediaImageAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressManager;

public class ImageGalleryFragment extends BasicGalleryFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, MediaImageAdapter.SelectionListener {

    private TextView mTextPreview;
    private TextView mTextEnsure;
    private CheckBox mArtworkCheckBox;
    private CompressManager mCompressManager;
    private AlbumConfig mConfig;
    /**
     * Every edited image returned from preview so far, kept across visits; matched with equals, so
     * it holds one entry per equal image.
     */
    private List<MediaImage> mEditedImageSet = new ArrayList<>();

    public ImageGalleryFragment() {
        // Read at construction, so the manager's picker config must be set before this fragment is
        // created.
        mConfig = PissarroManager.getInstance().getPickerConfig();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextPreview = view.findViewById(AlbumResources.Ids.preview);
        mTextPreview.setOnClickListener(this);
        mTextEnsure = view.findViewById(AlbumResources.Ids.ensure);
        mTextEnsure.setOnClickListener(this);
        mImageGridFragment.setOnCheckedChangeListener(this);
        mImageGridFragment.setOnItemClickListener(this);
        mArtworkCheckBox = (CheckBox) view.findViewById(AlbumResources.Ids.original);
        mArtworkCheckBox.setOnCheckedChangeListener(this);
        int pickerMode = mConfig.getPickerMode();
        // Only picker mode 2 shows the checkbox, and it starts from the manager's adaptive flag.
        if (pickerMode == 2) {
            mArtworkCheckBox.setVisibility(View.VISIBLE);
            mArtworkCheckBox.setChecked(PissarroManager.getInstance().isAdaptiveActive());
        } else {
            mArtworkCheckBox.setVisibility(View.GONE);
        }
        mCompressManager = new CompressManager(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first: request 132 is checked inside the OK and canceled
        // cases, while RESULT_FIRST_USER closes the activity whatever the request was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 132) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
            case Activity.RESULT_FIRST_USER:
                getActivity().setResult(Activity.RESULT_FIRST_USER);
                getActivity().finish();
                break;
            case Activity.RESULT_CANCELED: {
                // 返回
                if (requestCode == 132) {
                    // A canceled result with no data leaves the grid and bottom bar unchanged.
                    if (data == null) {
                        return;
                    }
                    ArrayList<MediaImage> mediaImages = data.getParcelableArrayListExtra("PREVIEW_CHECKED");
                    ArrayList<MediaImage> editedMediaImages = data.getParcelableArrayListExtra("PREVIEW_EDITED");
                    // 更新编辑集合
                    replaceOrAdd(mEditedImageSet, editedMediaImages);
                    // 更新选择列表
                    List<MediaImage> imageList = new ArrayList<>();
                    imageList.addAll(mImageGridFragment.getAll());
                    // A copy of the grid's list gets the edited entries swapped in, then is handed
                    // to replaceWithDiff.
                    replaceEditItems(imageList, mEditedImageSet);
                    mImageGridFragment.replaceWithDiff(imageList);
                    // 更新选择集合
                    mImageGridFragment.setChecked(mediaImages);
                    updateBottomBar(mediaImages);
                    mArtworkCheckBox.setChecked(PissarroManager.getInstance().isAdaptiveActive());
                }
                break;
            }
        }
    }

    /**
     * Replaces by equals or appends: with editList [A, B] and list [B', C], where B' equals B,
     * editList becomes [A, B', C]; list must be non-null.
     */
    private void replaceOrAdd(List<MediaImage> editList, List<MediaImage> list) {
        for (MediaImage image : list) {
            int index = editList.indexOf(image);
            if (index >= 0) {
                editList.set(index, image);
            } else {
                editList.add(image);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PissarroManager.getInstance().setAdaptiveEnabled(false);
    }

    /**
     * Unlike replaceOrAdd, edited images with no match in entryList are skipped, so the grid list
     * keeps its size.
     */
    private void replaceEditItems(List<MediaImage> entryList, List<MediaImage> editList) {
        for (MediaImage editItem : editList) {
            int index = entryList.indexOf(editItem);
            if (index >= 0) {
                entryList.set(index, editItem);
            }
        }
    }

    @Override
    public void onCheckedChanged(List<MediaImage> mediaImages) {
        updateBottomBar(mediaImages);
    }

    /**
     * A null or empty list disables both buttons and shows the plain ensure text; otherwise the
     * count is formatted into pissarro_ensure_number, so 3 checked images put 3 in the label.
     */
    private void updateBottomBar(List<MediaImage> mediaImages) {
        if (CollectionUtils.isEmpty(mediaImages)) {
            mTextPreview.setEnabled(false);
            mTextEnsure.setEnabled(false);
            mTextEnsure.setText(getString(AlbumResources.Strings.pissarro_ensure));
        } else {
            mTextPreview.setEnabled(true);
            mTextEnsure.setEnabled(true);
            mTextEnsure.setText(String.format(getString(AlbumResources.Strings.pissarro_ensure_number), mediaImages.size()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AlbumResources.Ids.preview) {
            List<MediaImage> checkedSet = mImageGridFragment.getChecked();
            toPreviewActivity(checkedSet, 0);
        } else if (id == AlbumResources.Ids.ensure) {
            List<MediaImage> mediaImages = mImageGridFragment.getChecked();
            // The checked list is compressed, and ImageGalleryCompressCallback, given this
            // fragment, handles the result.
            mCompressManager.compress(mediaImages, new ImageGalleryCompressCallback(this));
        }
    }

    /**
     * The list to show and the checked list travel as JSON strings under PREVIEW_ALL and
     * PREVIEW_CHECKED, with the start index under PREVIEW_POSITION.
     */
    private void toPreviewActivity(List<MediaImage> only, int pos) {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putExtra("PREVIEW_ALL",
                com.alibaba.fastjson.JSON.toJSONString(only));
        intent.putExtra("PREVIEW_CHECKED",
                com.alibaba.fastjson.JSON.toJSONString(mImageGridFragment.getChecked()));
        intent.putExtra("PREVIEW_POSITION", pos);
        startActivityForResult(intent, 132);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The full grid list goes through a static field rather than the intent, and null is
        // passed as the list to show; position is the clicked grid index.
        ImagePreviewFragment.mShareMemoryList = mImageGridFragment.getAll();
        toPreviewActivity(null, position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes straight to the manager's adaptive flag, which onActivityResult reads back after
        // preview and onDestroy clears.
        PissarroManager.getInstance().setAdaptiveEnabled(isChecked);
    }
}
