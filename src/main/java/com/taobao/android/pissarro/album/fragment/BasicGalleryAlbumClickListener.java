/*
 * Handles a pick in the basic gallery's album popup. The tapped row becomes an album, and the
 * image grid restarts with that album under the "ALBUM" key. The popup then closes and the title
 * text shows the album's display name.
 */
package com.taobao.android.pissarro.album.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

class BasicGalleryAlbumClickListener implements AdapterView.OnItemClickListener {

    final BasicGalleryFragment owner;

    BasicGalleryAlbumClickListener(BasicGalleryFragment basicGalleryFragment) {
        this.owner = basicGalleryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup adapter must return a Cursor for each row, because the item is cast straight
        // to Cursor before it is turned into an album.
        MediaAlbums album = MediaAlbums.valueOf((Cursor) owner.mAlbumPopupWindow.getAdapter().getItem(position));
        Bundle args = new Bundle();
        args.putParcelable("ALBUM", album);
        owner.mImageGridFragment.restart(args);
        owner.mAlbumPopupWindow.dismiss();
        owner.mTextAlbumView.setText(album.getBucketDisplayName(owner.getContext()));
    }
}
