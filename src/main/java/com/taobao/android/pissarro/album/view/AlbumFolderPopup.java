package com.taobao.android.pissarro.album.view;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.android.pissarro.album.adapter.AlbumAdapter;
import com.taobao.android.pissarro.album.loader.AlbumLoaderHelper;

/**
 * The album list that drops down under the gallery's title: "All" and then one row per album with its
 * cover and count. The albums are loaded when it is first shown.
 */
public class AlbumFolderPopup extends AnimationPopupWindow implements AlbumLoaderHelper.LoaderCallbacks {
    private final Activity mActivity;
    private final ListView mListView;
    private final AlbumAdapter mAdapter;
    private AlbumLoaderHelper mLoaderHelper;

    public AlbumFolderPopup(Activity activity) {
        super(activity);
        mActivity = activity;
        mAdapter = new AlbumAdapter(activity, null, false);
        mListView = new ListView(activity);
        mListView.setAdapter(mAdapter);
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is what lets an outside touch dismiss the popup on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public AlbumAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /** The room the list may take below its anchor. */
    public void setVerticalOffset(int offset) {
        setHeight(offset);
    }

    public void showBelow(View anchor) {
        // The loader is made and started only on the first show. Later shows reuse it, and the
        // adapter keeps the cursor it last received.
        if (mLoaderHelper == null) {
            // The popup's activity must be a FragmentActivity, or this cast throws on the first
            // show.
            mLoaderHelper = new AlbumLoaderHelper((FragmentActivity) mActivity);
            mLoaderHelper.startLoading(this);
        }
        showAsDropDown(anchor);
    }

    @Override
    public void onLoadFinished(Cursor data) {
        // The loader owns the cursor, so it is swapped in here and never closed.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset() {
        // The cursor is dropped before the loader closes it, so the list never reads a closed
        // cursor.
        mAdapter.swapCursor(null);
    }
}
