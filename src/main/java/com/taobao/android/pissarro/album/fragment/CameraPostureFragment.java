/*
 * Shows a snapping carousel of posture placeholders and reports the centred one to a
 * PostureCallback. onViewCreated builds the adapter over a list and registers this fragment as the
 * scroll view's item-changed listener. Each change stores the position and forwards the posture at
 * it. When the fragment is shown again after being hidden, the stored position is reported once
 * more, so the host gets the current choice without a new scroll. The cancel button only forwards
 * onCancel.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.adapter.CameraPostureAdapter;
import com.taobao.android.pissarro.album.entities.PlaceholderHolder;
import com.taobao.android.pissarro.discretescrollview.DiscreteScrollView;
import com.taobao.android.pissarro.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;

public class CameraPostureFragment extends BaseFragment implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener {

    private DiscreteScrollView mDiscreteScrollView;
    private PostureCallback mOnPostureCallback;
    private CameraPostureAdapter mCameraPostureAdapter;
    /**
     * -1 means no item has been centred yet; onHiddenChanged skips its re-report until
     * onCurrentItemChanged has stored a real position.
     */
    private int mCurrentPostion = -1;

    public interface PostureCallback {
        void onPostureSelected(PlaceholderHolder postureId);

        void onCancel();
    }

    public void setOnPostureCallback(PostureCallback postureCallback) {
        this.mOnPostureCallback = postureCallback;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_camera_pose_fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mOnPostureCallback != null && mCurrentPostion != -1) {
            mOnPostureCallback.onPostureSelected(mCameraPostureAdapter.getPosture(mCurrentPostion));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(AlbumResources.Ids.cancel).setOnClickListener(this);
        // The adapter starts over an empty list, and nothing in this class adds to it.
        ArrayList<PlaceholderHolder> arrayList = new ArrayList<>();
        mCameraPostureAdapter = new CameraPostureAdapter(arrayList);
        mDiscreteScrollView = view.findViewById(AlbumResources.Ids.discrete_scroll_view);
        // Registered before the adapter is set, so the first centred item set by the adapter can
        // reach onCurrentItemChanged.
        mDiscreteScrollView.addOnItemChangedListener(this);
        mDiscreteScrollView.setAdapter(mCameraPostureAdapter);
        mDiscreteScrollView.setSlideOnFling(true);
        // Items move between snap positions in 100 ms, and off-centre items shrink to 75% of full
        // size.
        mDiscreteScrollView.setItemTransitionTimeMillis(100);
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.75f)
                .build());
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int position) {
        this.mCurrentPostion = position;
        if (mOnPostureCallback != null) {
            mOnPostureCallback.onPostureSelected(mCameraPostureAdapter.getPosture(position));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onViewCreated; mDiscreteScrollView is only assigned there,
        // so the view must have been created.
        mDiscreteScrollView.removeItemChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AlbumResources.Ids.cancel) {
            if (mOnPostureCallback != null) {
                mOnPostureCallback.onCancel();
            }
        }
    }
}
