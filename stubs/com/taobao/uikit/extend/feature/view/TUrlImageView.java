// Stands in for uikit's TUrlImageView (com.taobao.uikit.extend.feature.view): an ImageView that keeps the url
// it is given to show; the image loader itself is not run here.
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.widget.ImageView;

public class TUrlImageView extends ImageView {
    private String imageUrl;
    private boolean skipAutoSize;

    public TUrlImageView(Context context) {
        super(context);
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
}
