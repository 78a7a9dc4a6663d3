/*
 * Abstract fragment base that inflates its layout from getLayoutResId and reports show and hide
 * changes to one optional listener. onResume replays onHiddenChanged(false) while the fragment is
 * visible, so the listener also hears when a shown fragment returns to the foreground.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private OnHiddenChangedListener mOnHiddenChangedListener;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final, so subclasses only choose the layout id. attachToRoot is false because the
        // fragment manager adds the view to the container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public abstract int getLayoutResId();

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only one listener is kept, and a new one replaces the old. With null, changes are still
        // passed to the superclass but not reported.
        if (null != mOnHiddenChangedListener) {
            mOnHiddenChangedListener.onHiddenChanged(this, hidden);
        }
    }

    public void setOnHiddenChangedListener(OnHiddenChangedListener onHiddenChangedListener) {
        this.mOnHiddenChangedListener = onHiddenChangedListener;
    }

    public interface OnHiddenChangedListener {

        void onHiddenChanged(Fragment fragment, boolean hidden);
    }
}
