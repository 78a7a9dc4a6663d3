package com.taobao.cun.bundle.share.pattern.fragment;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import unnamed.BitmapRoundUtil;
import unnamed.DefaultImageLoadListener;

/**
 * Image callback that passes each loaded bitmap through BitmapRoundUtil.toRoundedBitmap before showing it in
 * the target view.
 */
public class ShareNormalBitmapLoader extends DefaultImageLoadListener {

    public final CShareNormalFragment shareFragment;

    public ShareNormalBitmapLoader(CShareNormalFragment shareFragment) {
        this.shareFragment = shareFragment;
    }

    @Override
    public void onLoadBitmap(@NonNull Bitmap bitmap, @NonNull ImageView imageView) {
        imageView.setImageBitmap(BitmapRoundUtil.toRoundedBitmap(bitmap));
    }
}
