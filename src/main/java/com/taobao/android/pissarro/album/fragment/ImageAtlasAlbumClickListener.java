/*
 * Handles a pick in the image atlas album popup. The tapped row becomes an album, and the image
 * grid restarts with that album under "ALBUM". The popup closes and the title shows the album's
 * display name.
 */
package com.taobao.android.pissarro.album.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

class ImageAtlasAlbumClickListener implements AdapterView.OnItemClickListener {

    final ImageAtlasFragment owner;

    ImageAtlasAlbumClickListener(ImageAtlasFragment imageAtlasFragment) {
        this.owner = imageAtlasFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup adapter must yield a Cursor per row, because the item is cast directly before
        // it is converted.
        MediaAlbums album = MediaAlbums.valueOf((Cursor) owner.mAlbumPopupWindow.getAdapter()
                .getItem(position));
        Bundle args = new Bundle();
        args.putParcelable("ALBUM", album);
        owner.mImageGridFragment.restart(args);
        owner.mAlbumPopupWindow.dismiss();
        owner.mTextAlbumView.setText(album.getBucketDisplayName(owner.getContext()));
    }
}
