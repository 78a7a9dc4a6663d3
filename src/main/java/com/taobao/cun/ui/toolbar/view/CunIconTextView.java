package com.taobao.cun.ui.toolbar.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A toolbar icon (back, action items) that takes the toolbar's icon colour.
 */
public class CunIconTextView extends ImageView {
    public CunIconTextView(Context context) {
        super(context);
    }

    public CunIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            // parseColor throws on text it cannot read; null or empty keeps the current filter.
            setColorFilter(Color.parseColor(color));
        }
    }

    /** Shows the image at a local file URL; the app fetches no icons over the network. */
    public void setIconByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // A bare path with no scheme counts as a file, and other schemes keep the current image.
        // decodeFile returns null on failure, which clears it.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }
}
