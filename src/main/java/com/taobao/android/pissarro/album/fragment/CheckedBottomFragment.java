/*
 * Horizontal strip previewing the images the user has checked, with one selected position. The
 * adapter is created in onAttach and the RecyclerView in onViewCreated, while the list and
 * selected position may arrive earlier through setCheckedList and setCheckedPosition. Those
 * setters keep the values in fields and push them to the adapter only when it exists, and
 * onViewCreated replays the stored values. addItem, removeItem and notifyDataSetChanged do nothing
 * before onAttach. Item clicks go to CheckedBottomItemClickListener, which is given this fragment.
 */
package com.taobao.android.pissarro.album.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.adapter.BottomPreviewAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.LinearItemDecoration;

import java.util.List;

public class CheckedBottomFragment extends BaseFragment {
    private BottomPreviewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * -1 until setCheckedPosition is called; handed to the adapter as its selected position.
     */
    private int mCheckedPos = -1;
    /**
     * Package-private, like mCheckedImages, so other classes in this package can read it.
     */
    CheckedImageListener mOnCheckedChangeListener;
    List<MediaImage> mCheckedImages;

    public static CheckedBottomFragment newInstance() {
        return new CheckedBottomFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because the adapter exists from attach onwards, setter calls made before the view is
        // built still update it.
        mAdapter = new BottomPreviewAdapter(getActivity());
    }

    public void setOnCheckedChangeListener(CheckedImageListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_album_preview_bottom;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mRecyclerView = view.findViewById(AlbumResources.Ids.list);
        mRecyclerView.setHasFixedSize(true);
        // One row laid out left to right, not reversed.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false);
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(
                getResources().getDimensionPixelSize(AlbumResources.Dimens.pissarro_horizontal_spacing),
                getResources().getDimensionPixelSize(AlbumResources.Dimens.pissarro_vertical_spacing));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(linearItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Replays the list and position stored by the setters before the view existed; a null list
        // is passed on unchanged.
        mAdapter.setImages(mCheckedImages);
        mAdapter.setSelectedPosition(mCheckedPos);
        mAdapter.setOnItemClickListener(new CheckedBottomItemClickListener(this));
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCheckedList(List<MediaImage> mCheckedImages) {
        this.mCheckedImages = mCheckedImages;
        if (mAdapter != null) {
            mAdapter.setImages(mCheckedImages);
        }
    }

    /**
     * The position is kept for onViewCreated and, once the RecyclerView exists, the strip also
     * scrolls so that thumbnail is visible.
     */
    public void setCheckedPosition(int position) {
        this.mCheckedPos = position;
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(position);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Before onAttach the item is dropped, not queued, and mCheckedImages is not changed here.
     */
    public void addItem(MediaImage e) {
        if (mAdapter != null) {
            mAdapter.addImage(e);
        }
    }

    public void removeItem(MediaImage oldEntry) {
        if (mAdapter != null) {
            mAdapter.removeImage(oldEntry);
        }
    }

    public interface CheckedImageListener {
        void onImageChecked(MediaImage mediaImage);
    }

}
