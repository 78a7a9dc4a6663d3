/*
 * Binds each row of an album cursor to one list item. newView inflates the album item layout, and
 * bindView wraps the current row in a MediaAlbums to fill in the display name, the formatted image
 * count and a cover thumbnail loaded through the shared image engine. The context kept at
 * construction, not the one passed to bindView, resolves the name and the strings.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.MediaAlbums;

import unnamed.ImageLoadOptions;

public class AlbumAdapter extends CursorAdapter {

    private Context context;
    /**
     * One options object is shared by every cover load: cached, and requested at 300 by 300.
     */
    private ImageLoadOptions options = new ImageLoadOptions.ImageLoadOptionsBuilder()
            .enableCache().size(300, 300).build();

    /**
     * Both constructors only pass their arguments to CursorAdapter and keep the context for later
     * string lookups.
     */
    public AlbumAdapter(Context context, Cursor c, int flags) {

        super(context, c, flags);
        this.context = context;
    }

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {

        super(context, c, autoRequery);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(AlbumResources.Layouts.pissarro_album_item, parent, false);
        return itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter moves the cursor to the row being bound before calling bindView, so
        // valueOf reads that row.
        MediaAlbums mediaAlbums = MediaAlbums.valueOf(cursor);

        TextView bucketDisplayName = (TextView) view.findViewById(AlbumResources.Ids.album_display_name);
        bucketDisplayName.setText(mediaAlbums.getBucketDisplayName(this.context));

        TextView bucketCount = (TextView) view.findViewById(AlbumResources.Ids.album_total);
        // The album's count is substituted into the localized total string, so that string must
        // hold one format slot matching the count.
        bucketCount.setText(String.format(this.context.getString(AlbumResources.Strings.pissarro_album_total), mediaAlbums.getCount()));

        ImageView coverImage = (ImageView) view.findViewById(AlbumResources.Ids.album_cover);
        PissarroManager.getEngine().load(mediaAlbums.getCoverPath(), options, coverImage);
    }
}
