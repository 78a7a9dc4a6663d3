package com.taobao.cun.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image view clipped to a circle (avatars). setImageUrl keeps the picture's address; the view
 * fetches no picture itself.
 */
public class CircleImageView extends ImageView {

    private String imageUrl;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The oval follows the view's size when the outline is computed, so a view that is not
        // square clips to an ellipse. Outline clipping needs API 21.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    /**
     * Stores the address only; the picture shown does not change.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
    }
}
