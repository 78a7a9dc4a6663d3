/*
 * A load listener that rounds every loaded bitmap through BitmapRoundUtil before putting it in the
 * target view.
 */
package com.taobao.cun.bundle.share.pattern2.view.fragment;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import unnamed.BitmapRoundUtil;
import unnamed.DefaultImageLoadListener;

/**
 * 用于Fragment中图片圆角
 */
public class FragmentBitmapLoader extends DefaultImageLoadListener {


    public final CShareNormalFragment normalFragment;

    public FragmentBitmapLoader(CShareNormalFragment normalFragment) {
        this.normalFragment =  normalFragment;
    }

    @Override
    public void onLoadBitmap(@NonNull Bitmap bitmap, @NonNull ImageView targetView) {
        // Only the rounded bitmap is set on the view, never the one passed in.
        targetView.setImageBitmap(BitmapRoundUtil.toRoundedBitmap(bitmap));
    }
}
