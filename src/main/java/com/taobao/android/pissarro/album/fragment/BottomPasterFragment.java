/*
 * Sticker panel in which a horizontal list of sticker groups and a ViewPager of sticker pages stay
 * in step: choosing a group turns to its page, and swiping to a page selects its group. Sticker
 * data is requested from PasterManager with the paster ids in the picker configuration, and the
 * result goes to a BottomPasterListener built around this fragment.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.PasterManager;
import com.taobao.android.pissarro.album.adapter.PasterPagerAdapter;
import com.taobao.android.pissarro.album.adapter.StickerGroupAdapter;

/**
 * Bottom page layout including sticker menu.
 */

public class BottomPasterFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, StickerGroupAdapter.GroupSelectListener {

    ViewPager mViewPager;

    private RecyclerView mRecyclerView;

    PasterPagerAdapter mAdapter;

    StickerGroupAdapter mGroupAdapter;

    private View.OnClickListener mOnCloseClickListener;

    PasterPagerAdapter.PasterSelectListener mOnPasterClickListener;

    /**
     * Read in onViewCreated, so it must be set before this panel's view is created;
     * BottomMultipleBarFragment does this in its setup, before it adds the panel.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    public void setOnPasterClickListener(PasterPagerAdapter.PasterSelectListener listener) {
        mOnPasterClickListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_bottom_paster_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(AlbumResources.Ids.close).setOnClickListener(mOnCloseClickListener);

        mViewPager = (ViewPager) view.findViewById(AlbumResources.Ids.paster_viewpager);
        mViewPager.addOnPageChangeListener(this);

        // Group list and pager share indexes: group i corresponds to page i.
        mRecyclerView = (RecyclerView) view.findViewById(AlbumResources.Ids.sticker_group);
        mRecyclerView.setHasFixedSize(true);

        // Initial view.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));

        // The group adapter is created and attached before paster loading starts.
        mGroupAdapter = new StickerGroupAdapter(getContext());
        mGroupAdapter.setListener(this);
        mRecyclerView.setAdapter(mGroupAdapter);

        // Load paster.
        PasterManager.getInstance(getContext()).loadPasters(PissarroManager.getInstance().getPickerConfig()
                .getPasterIds(), new BottomPasterListener(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is used directly as the group index.
        mGroupAdapter.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onGroupSelected(int selectIndex) {
        // The group index is used directly as the page index.
        mViewPager.setCurrentItem(selectIndex);
    }
}
