/*
 * Holds a single icon button for the title bar. createView builds a fixed-size ImageView once, and
 * either setter makes it visible and attaches its click listener. One setter loads a url through
 * the image proxy; the other takes a drawable.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;

import unnamed.TitleBarAction;
import unnamed.WindmillFavorAnimUtils;

public class ImageAction extends TitleBarAction {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        if (this.imageView == null) {
            this.imageView = new ImageView(context);
            // 45x48dp with 11dp horizontal and 12.5dp vertical padding leaves a 23x23dp icon area:
            // 45 − 22 = 23 and 48 − 25 = 23.
            this.imageView.setLayoutParams(new LinearLayout.LayoutParams(WindmillFavorAnimUtils.dpToPx(context, 45.0f), WindmillFavorAnimUtils.dpToPx(context, 48.0f)));
            this.imageView.setPadding(WindmillFavorAnimUtils.dpToPx(context, 11.0f), WindmillFavorAnimUtils.dpToPx(context, 12.5f), WindmillFavorAnimUtils.dpToPx(context, 11.0f), WindmillFavorAnimUtils.dpToPx(context, 12.5f));
        }
        return this.imageView;
    }

    public void setImageUrl(String str, View.OnClickListener onClickListener) {
        // Before createView, or with an empty url, nothing changes, not even the listener.
        if (this.imageView != null && !TextUtils.isEmpty(str)) {
            this.imageView.setVisibility(View.VISIBLE);
            RVProxy.get(IImageProxy.class).setImageUrl(this.imageView, str, null);
            this.imageView.setOnClickListener(onClickListener);
        }
    }

    public void setImageDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        if (this.imageView != null) {
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageDrawable(drawable);
            this.imageView.setOnClickListener(onClickListener);
        }
    }
}
