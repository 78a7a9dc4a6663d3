// Stands in for uikit's TUrlImageView (com.taobao.uikit.extend.feature.view): an ImageView that keeps the url
// it is given to show and its features; the image loader itself is not run here.
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class TUrlImageView extends ImageView {
    private String imageUrl;
    private boolean skipAutoSize;
    private final List<Object> features = new ArrayList<>();

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSkipAutoSize(boolean skipAutoSize) {
        this.skipAutoSize = skipAutoSize;
    }

    /** Adds a drawing feature (e.g. rounded corners); the stand-in keeps it and draws plainly. */
    public boolean addFeature(Object feature) {
        return features.add(feature);
    }
}
