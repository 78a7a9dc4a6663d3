// Stand-in for the windmill runtime's image service (com.taobao.windmill.service.ImageService).
package com.taobao.windmill.service;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageService {
    interface ImageListener {
        void onDrawableLoaded(Drawable drawable);
    }

    void loadImage(String url, Object options, ImageListener listener);

    void setImageUrl(ImageView imageView, String url, ImageListener listener);
}
