/*
 * Lists album folders in a ListView backed by a cursor. onViewCreated creates the adapter with no
 * cursor, attaches the click listener set earlier and starts AlbumLoaderHelper with this fragment
 * as its callback. A finished load swaps the new cursor in, a reset swaps in null, and loading
 * stops in onDestroy.
 */
package com.taobao.android.pissarro.album.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.adapter.AlbumAdapter;
import com.taobao.android.pissarro.album.loader.AlbumLoaderHelper;

public class ImageAlbumFragment extends BaseFragment implements AlbumLoaderHelper.LoaderCallbacks {

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private AlbumAdapter mAlbumAdapter;

    private AlbumLoaderHelper mAlbumLoaderHelper;

    private ListView mListView;

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_album_fragment;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(AlbumResources.Ids.list);
        mAlbumAdapter = new AlbumAdapter(getContext(), null, false);
        mListView.setAdapter(mAlbumAdapter);
        // setOnItemClickListener must be called before the view is created; a later call is not
        // passed to the ListView.
        mListView.setOnItemClickListener(mOnItemClickListener);
        mAlbumLoaderHelper = new AlbumLoaderHelper(getActivity());
        mAlbumLoaderHelper.startLoading(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is only created in onViewCreated, so the view must have been created.
        mAlbumLoaderHelper.stopLoading();
    }

    @Override
    public void onLoadFinished(final Cursor data) {
        mAlbumAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset() {
        mAlbumAdapter.swapCursor(null);
    }

    public AlbumAdapter getAdapter() {
        return mAlbumAdapter;
    }
}
