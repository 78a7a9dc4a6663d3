// Stand-in for the maker's UI kit image view that loads its picture from a url: a platform ImageView that keeps
// the url and its features (no image is fetched here).
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class TUrlImageView extends ImageView {
    private String imageUrl;
    private final List<Object> features = new ArrayList<>();

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean addFeature(com.taobao.uikit.feature.features.ae feature) {
        return features.add(feature);
    }
}
