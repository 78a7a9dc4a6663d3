/*
 * Pages a list of PageItems in a ViewPager, each page reusing the root view and GPU image view
 * held by its PageItem. A page without a MediaImage shows its in-memory bitmap at once,
 * center-inside. A page with one starts a screen-sized load whose BitmapLoadCallback later fills
 * the view, center-cropped. In both cases the BitmapLoadedListener hears about each bitmap that is
 * shown.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;
import com.taobao.android.pissarro.external.BitmapSize;
import com.taobao.android.pissarro.util.DisplayUtils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import unnamed.ImageLoadOptions;

public class MultipleEditAdapter extends PagerAdapter {

    /**
     * Package-visible so BitmapLoadCallback can notify it when a load completes.
     */
    BitmapLoadedListener listener;
    private Context context;
    private List<ImageMultipleEditFragment.PageItem> items;
    private int currentPosition = -1;

    public MultipleEditAdapter(Context context, List<ImageMultipleEditFragment.PageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(BitmapLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageMultipleEditFragment.PageItem item = items.get(position);
        View rootView = item.rootView;
        FeatureGPUImageView gpuImageView = item.getGPUImageView();
        // The PageItem's root view is added as it is rather than inflated, so it must have no
        // parent at this point; destroyItem removes it again.
        container.addView(rootView);
        if (item.mediaImage == null) {
            // A page with neither a MediaImage nor a bitmap is added but left empty.
            if (item.bitmap != null) {
                // Width over height, e.g. 800 by 600 gives about 1.33.
                float ratio = item.bitmap.getWidth() * 1.0f / item.bitmap.getHeight();
                gpuImageView.setRatio(ratio);
                gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                gpuImageView.setBitmap(item.bitmap);
                if (listener != null) {
                    listener.onBitmapLoaded(item.bitmap);
                }
            }
        } else {
            String path = item.mediaImage.getPath();
            BitmapSize screenSize = DisplayUtils.getScreenSize(context);
            // Requested at the full screen size, built without the cache option that the thumbnail
            // loads use.
            ImageLoadOptions options = new ImageLoadOptions.ImageLoadOptionsBuilder()
                    .size(screenSize.getWidth(), screenSize.getHeight()).build();
            PissarroManager.getEngine().loadImage(path, options, new BitmapLoadCallback(MultipleEditAdapter.this, gpuImageView));
        }
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view as the page key, so an identity check is enough.
        return view == object;
    }

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);

    }

}
