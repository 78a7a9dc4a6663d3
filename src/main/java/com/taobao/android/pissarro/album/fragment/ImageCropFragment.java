/*
 * Crop screen for one bitmap, handed in through setSourceBitmap before the view is created.
 * onViewCreated reads the picker's aspect ratio and, when both parts are positive, locks the crop
 * frame to it; it then loads the bitmap and wires four buttons. Rotate turns the image by -90
 * degrees, reset restores the crop view, cancel removes the fragment, and confirm removes it and
 * hands the cropped bitmap to the CropCallback.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.crop.view.PissarroCropView;
import com.taobao.android.pissarro.external.AspectRatio;

public class ImageCropFragment extends BaseFragment implements View.OnClickListener {

    private PissarroCropView mCropView;
    private Bitmap mSourceBitmap;
    private CropCallback mCallback;

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    public static ImageCropFragment newInstance() {
        return new ImageCropFragment();
    }

    public void setCallback(CropCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Must be called before the view is created; a later call does not reach the crop view.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.mSourceBitmap = sourceBitmap;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_image_clip_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCropView = view.findViewById(AlbumResources.Ids.crop_image);
        AspectRatio aspectRatio = PissarroManager.getInstance().getPickerConfig().getAspectRatio();
        // A missing ratio, or one with a zero or negative part, leaves freestyle cropping on.
        if (aspectRatio != null && aspectRatio.getAspectRatioX() > 0
                && aspectRatio.getAspectRatioY() > 0) {
            // fixed aspect ratio: disable freestyle cropping
            mCropView.getOverlayView().setFreestyleCropMode(0);
            // Multiplying by 1.0f forces float division: parts 4 and 3 give about 1.333, where
            // integer division would give 1.
            float aspecRatio = aspectRatio.getAspectRatioX() * 1.0f / aspectRatio.getAspectRatioY();
            mCropView.getCropImageView().setTargetAspectRatio(aspecRatio);
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        }
        mCropView.getCropImageView().setImageBitmap(mSourceBitmap);
        view.findViewById(AlbumResources.Ids.rorate).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.reset).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.cancel).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AlbumResources.Ids.rorate) {
            //旋转
            mCropView.rotate(-90.0f);
        } else if (id == AlbumResources.Ids.cancel) {
            //取消
            removeThis();
        } else if (id == AlbumResources.Ids.confirm) {
            //裁剪
            Bitmap cropped = mCropView.getCroppedBitmap();
            // A null crop leaves the fragment on screen and does not call the callback.
            if (cropped == null) {
                return;
            }
            // Removal is committed before the callback runs.
            removeThis();
            if (mCallback != null) {
                mCallback.onCropped(cropped);
            }
            ((com.taobao.android.pissarro.util.crop.CropStatus) null).setConfirmed(true);
        } else if (id == AlbumResources.Ids.reset) {
            //重置
            reset();
        }
    }

    /**
     * Removes this fragment with a close transition; commitAllowingStateLoss lets the commit go
     * through after the activity state has been saved, though the change is then left out of that
     * saved state.
     */
    private void removeThis() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.commitAllowingStateLoss();
    }

    private void reset() {
        mCropView.reset();
    }

}
