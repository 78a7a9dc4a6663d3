/*
 * Shows a four-column grid of images that ImageCursorHelper loads. The helper's callbacks fill the
 * adapter built in onViewCreated. The two listeners and the checked list live in fields, so
 * callers may set them before or after the view exists; onViewCreated hands the stored values to
 * the new adapter. Loading starts from the fragment arguments once the view is made and stops when
 * the view is destroyed, and restart points the same helper at another album.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.adapter.MediaImageAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.loader.ImageCursorHelper;
import com.taobao.android.pissarro.album.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of one album's images (all images at first), with their check marks; the gallery screens
 * hand it their listeners and switch its album.
 */
public class ImageGridFragment extends BaseFragment implements ImageCursorHelper.CursorCallback {
    private static final int SPAN_COUNT = 4;
    private MediaImageAdapter mAdapter;
    private ImageCursorHelper mCursorHelper;
    private MediaImageAdapter.SelectionListener mSelectionListener;
    private AdapterView.OnItemClickListener mItemClickListener;
    /**
     * Starts as an empty list rather than null, so getChecked and the adapter never see null;
     * setChecked keeps that by replacing null with a new list.
     */
    private List<MediaImage> mChecked = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_image_grid_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(AlbumResources.Ids.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        recyclerView.addItemDecoration(new GridItemDecoration(
                getResources().getDimensionPixelSize(AlbumResources.Dimens.pissarro_horizontal_spacing)));
        mAdapter = new MediaImageAdapter(getActivity(), recyclerView);
        mAdapter.setSelectionListener(mSelectionListener);
        mAdapter.setOnItemClickListener(mItemClickListener);
        // The adapter gets the same list object that getChecked returns, so when setChecked
        // replaces it, the new list must be handed to the adapter again.
        mAdapter.setSelectedImages(mChecked);
        recyclerView.setAdapter(mAdapter);
        mCursorHelper = new ImageCursorHelper(getActivity(), this);
        // Loading begins only here, after mAdapter exists, because onLoadFinished and
        // onLoaderReset write into it.
        mCursorHelper.startLoading(getArguments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with startLoading in onViewCreated, so the helper stops feeding a grid whose view
        // is gone.
        mCursorHelper.stopLoading();
    }

    public void setOnCheckedChangeListener(MediaImageAdapter.SelectionListener listener) {
        // Stored first so an adapter built later in onViewCreated picks it up; the adapter is
        // updated directly only when it already exists.
        mSelectionListener = listener;
        if (mAdapter != null) {
            mAdapter.setSelectionListener(listener);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    /** Shows the album the arguments name under "ALBUM". */
    public void restart(Bundle args) {
        // Needs onViewCreated to have run, since mCursorHelper is created there.
        mCursorHelper.switchAlbum(args);
    }

    public List<MediaImage> getAll() {
        // Before the view exists there is no adapter, so a fresh empty list is returned instead of
        // null.
        return mAdapter == null ? new ArrayList<MediaImage>() : mAdapter.getImages();
    }

    public MediaImage getItem(int position) {
        // Requires the view: mAdapter is null before onViewCreated.
        return mAdapter.getImage(position);
    }

    /** The checked images in the order they were checked. */
    public List<MediaImage> getChecked() {
        return mChecked;
    }

    public void setChecked(List<MediaImage> checked) {
        mChecked = checked == null ? new ArrayList<MediaImage>() : checked;
        if (mAdapter != null) {
            mAdapter.setSelectedImages(mChecked);
            // The whole grid is redrawn because any cell's check mark may have changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void replaceWithDiff(List<MediaImage> images) {
        mAdapter.updateImages(images);
    }

    @Override
    public void onLoadFinished(List<MediaImage> images) {
        mAdapter.updateImagesAsync(images, true);
    }

    @Override
    public void onLoaderReset() {
        // When the loader's data goes away, the grid is emptied with a new empty list rather than
        // null.
        mAdapter.setImages(new ArrayList<MediaImage>());
    }
}
