package com.taobao.cun.ui.toolbar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A title bar icon (back, menu) that takes a tint colour.
 */
public class CunIconTextView extends ImageView {
    private String iconUrl;

    public CunIconTextView(Context context) {
        super(context);
    }

    public CunIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tints the icon with the colour ("#RRGGBB"); an empty colour leaves it as is. */
    public void setIconColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
    }

    /** The icon comes from the URL; remote images are not loaded here, the URL is kept. */
    public void setIconByUrl(String url) {
        iconUrl = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
