/*
 * Bottom panel for the mosaic tool, with a size selector, an undo button and cancel and confirm
 * buttons. It reuses BottomColorFragment's click listener interface for cancel and confirm, and
 * that fragment's dimmed alpha for undo. Size changes and undo clicks go to separate
 * MosaicSizeChangeListener and BottomMosaicClickListener classes that receive this fragment.
 * mCallback and mPaintSize are package-private, so those classes in this package can read them.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.view.MosaicSizeView;

public class BottomMosaicFragment extends BaseFragment implements View.OnClickListener {

    private BottomColorFragment.BottomColorClickListener mOnBottomClickListener;
    private View mUndoView;
    MosaicCallback mCallback;
    /**
     * Three paint sizes, smallest first: 48, 68 and 88.
     */
    int[] mPaintSize = new int[]{48, 68, 88};

    public void setMosaicCallback(MosaicCallback mosaicCallback) {
        this.mCallback = mosaicCallback;
    }

    public void setOnBottomClickListener(BottomColorFragment.BottomColorClickListener onBottomClickListener) {
        this.mOnBottomClickListener = onBottomClickListener;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_bottom_mosaic_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUndoView = view.findViewById(AlbumResources.Ids.undo);
        mUndoView.setOnClickListener(new BottomMosaicClickListener(this));
        // Undo starts dimmed with the same alpha the colour panel uses until setUndoAlpha is
        // called again.
        setUndoAlpha(BottomColorFragment.DEFAULT_UNABLED_ALPHA);

        MosaicSizeView mosaicSizeView = (MosaicSizeView) view.findViewById(AlbumResources.Ids.size_selector);
        mosaicSizeView.setOnCheckChangedListener(new MosaicSizeChangeListener(this));
        view.findViewById(AlbumResources.Ids.cancel).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AlbumResources.Ids.cancel) {
            if (null != mOnBottomClickListener) {
                mOnBottomClickListener.onCancel();
            }

        } else if (id == AlbumResources.Ids.confirm) {
            if (null != mOnBottomClickListener) {
                mOnBottomClickListener.onConfirm();
            }

        }
    }

    /**
     * Valid only after onViewCreated has found the undo view; before that mUndoView is null.
     */
    public void setUndoAlpha(float alpha) {
        ViewCompat.setAlpha(mUndoView, alpha);
    }

    public interface MosaicCallback {
        void onSizeSelected(int size);
        void onMosaicReset();
    }
}
