/*
 * Bottom bar of the camera screen with album, take-picture and posture entries. Clicks are
 * reported as TYPE_ALBUM, TYPE_TAKE_PICTURE or TYPE_POSE to an OnCameraBottomClickListener after a
 * tracking call. On view creation, an ImageCursorHelper loader is started with this fragment as
 * its callback; when it delivers images, the first one is loaded as a cropped 300 by 300 thumbnail
 * into the album button. The loader is destroyed together with the fragment.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.loader.ImageCursorHelper;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.ImageLoadOptions;

/**
 * 相机底下横栏
 */

public class CameraBottomFragment extends BaseFragment
        implements View.OnClickListener, ImageCursorHelper.CursorCallback {

    /** 相册 */
    public static final int TYPE_ALBUM = 1;
    /** 入拍照 */
    public static final int TYPE_TAKE_PICTURE = 2;
    /** 入姿势选择 */
    public static final int TYPE_POSE = 3;

    @IntDef({TYPE_ALBUM, TYPE_TAKE_PICTURE, TYPE_POSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BottomType {
    }

    /**
     * Loader id used both to start and to destroy the image loader, so the two calls must use the
     * same value.
     */
    private static final int CAMERA_LOADER_ID = 111;

    /**
     * Read once at construction; here only the posture entry's visibility depends on it.
     */
    private AlbumConfig mConfig = PissarroManager.getInstance().getPickerConfig();

    private ImageCursorHelper mImageCursorHelper;

    private ImageView mImageViewAblum;
    private OnCameraBottomClickListener mOnCameraBottomClickListener;

    /**
     * Read at click time, so it can be set after the view exists; until it is set, clicks do
     * nothing.
     */
    public void setOnCameraBottomClickListener(OnCameraBottomClickListener listener) {
        mOnCameraBottomClickListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);
        // A helper is created per view, with the activity as context and this fragment receiving
        // onLoadFinished.
        mImageCursorHelper = new ImageCursorHelper(getActivity(), this);
        mImageCursorHelper.startLoader(getArguments(), CAMERA_LOADER_ID);
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_camera_bottom_fragment;
    }

    private void setupView(View view) {
        mImageViewAblum = (ImageView) view.findViewById(AlbumResources.Ids.album);
        mImageViewAblum.setOnClickListener(this);

        // 拍照
        view.findViewById(AlbumResources.Ids.take_picture).setOnClickListener(this);

        // 姿势
        View poseContainer = view.findViewById(AlbumResources.Ids.posture_container);
        poseContainer.setOnClickListener(this);
        // The posture entry is only raised to VISIBLE when enabled; otherwise it keeps the
        // layout's visibility but still has its click listener.
        if (mConfig.isPostureEnabled()) {
            poseContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(List<MediaImage> imageList) {
        // A list that CollectionUtils treats as empty leaves the album button's image unchanged;
        // otherwise only the first image is used.
        if (!CollectionUtils.isEmpty(imageList)) {
            MediaImage mediaImage = imageList.get(0);

            // Options ask the image engine for a cropped image sized 300 by 300.
            ImageLoadOptions imageLoadOptions = new ImageLoadOptions
                    .ImageLoadOptionsBuilder()
                    .enableCrop()
                    .size(300, 300)
                    .build();


            PissarroManager.getEngine().load(mediaImage.getPath(), imageLoadOptions, mImageViewAblum);
        }
    }

    @Override
    public void onLoaderReset() {
    }

    @Override
    public void onClick(View v) {
        // Without a listener, the click is ignored before any tracking happens.
        if (mOnCameraBottomClickListener == null) {
            return;
        }

        // Tracking parameter is "bizid=" followed by the configured business id, sent on page
        // Page_TaoAlbum.
        String aLogParams = "bizid=" + PissarroManager.getInstance().getPickerConfig().getBizId();
        int id = v.getId();
        if (id == AlbumResources.Ids.take_picture) {
            // 拍照
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbum", "Photo", aLogParams);
            mOnCameraBottomClickListener.onItemClick(TYPE_TAKE_PICTURE);
        } else if (id == AlbumResources.Ids.posture_container) {
            // 姿势
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbum", "Posture", aLogParams);
            mOnCameraBottomClickListener.onItemClick(TYPE_POSE);
        } else if (id == AlbumResources.Ids.album) {
            // 相册
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbum", "Album", aLogParams);
            mOnCameraBottomClickListener.onItemClick(TYPE_ALBUM);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, since the helper is made in onViewCreated.
        if (mImageCursorHelper != null) {
            mImageCursorHelper.destroyLoader(CAMERA_LOADER_ID);
        }
    }

    public interface OnCameraBottomClickListener {
        void onItemClick(@BottomType int type);
    }
}
