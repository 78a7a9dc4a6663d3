/*
 * Bottom panel for colour drawing, with a colour selector, an undo button and cancel and confirm
 * buttons. Picked colours go straight to the ColorCallback, and cancel and confirm go to the
 * BottomColorClickListener, each only when that is set. Undo clicks go to a separate top-level
 * listener class that receives this fragment. The undo button starts dimmed until setUndoAlpha is
 * called again.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.view.ColorSelectorView;

public class BottomColorFragment extends BaseFragment implements View.OnClickListener, ColorSelectorView.ColorCheckedListener {

    /**
     * Undo button alphas: fully opaque when enabled and 30% opaque when not.
     */
    public static final float DEFAULT_ENABLED_ALPHA = 1.0f;
    public static final float DEFAULT_UNABLED_ALPHA = 0.3f;
    ColorCallback mCallback;
    private BottomColorClickListener mOnBottomClickListener;
    private View mUndoView;
    private ColorSelectorView mColorSelectorView;

    public void setColorCallback(ColorCallback callback) {
        this.mCallback = callback;
    }

    public void setOnBottomClickListener(BottomColorClickListener onBottomClickListener) {
        this.mOnBottomClickListener = onBottomClickListener;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_bottom_color_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUndoView = view.findViewById(AlbumResources.Ids.undo);
        setUndoAlpha(DEFAULT_UNABLED_ALPHA);
        // The fully qualified name is needed because the nested interface BottomColorClickListener
        // hides the top-level class of the same name inside this class.
        mUndoView.setOnClickListener(new com.taobao.android.pissarro.album.fragment.BottomColorClickListener(this));
        view.findViewById(AlbumResources.Ids.cancel).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.confirm).setOnClickListener(this);
        mColorSelectorView = (ColorSelectorView) view.findViewById(AlbumResources.Ids.color_selector);
        mColorSelectorView.setOnColorCheckedListener(this);
    }

    @Override
    public void onColorChecked(int color) {
        // Colours picked while no callback is set are dropped.
        if (null != mCallback) {
            mCallback.onColorPicked(color);
        }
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
     * mUndoView exists only after onViewCreated; an earlier call passes null to ViewCompat.
     */
    public void setUndoAlpha(float alpha) {
        ViewCompat.setAlpha(mUndoView, alpha);
    }

    public interface ColorCallback {
        void onColorPicked(int color);
        void onColorReset();
    }

    public interface BottomColorClickListener {
        void onCancel();
        void onConfirm();
    }
}
