/*
 * Builds and fills banner views for the "banner" template type. createView makes a BannerView
 * wired to a fresh BannerAdapter, and bindData reads that adapter back from the view, sets its
 * tracking info and height, then hands it image and target URL lists from the item content. The
 * adapter builds one BannerAdImageView per page, storing the image index as the view id and the
 * image URL as the tag. Clicks use the id to pick the target URL and post a click event, and
 * getItemPosition uses id and tag to spot stale pages. Each image view draws an ad flag bitmap in
 * its lower left corner unless its bit in the ad flags is set.
 */
package com.taobao.cun.ui.dynamic.handler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.cun.ui.BannerView;
import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.data.DynamicItemData;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;
import unnamed.ClickAction;

public class BannerItemHandler implements ComponentEngine.ComponentHolder<BannerView> {
    @Override
    public String getTemplateType() {
        return "banner";
    }

    @Override
    public Class<BannerView> getViewClass() {
        return BannerView.class;
    }

    @Override
    public BannerView createView(Context context) {
        return createBannerView(context);
    }

    @Override
    public void bindData(BannerView bannerView, DynamicItemData data, String tracePage, int tracePosition, String traceData) {
        // The cast only works for views made by createBannerView, which installs a BannerAdapter.
        BannerAdapter adapter = (BannerAdapter) bannerView.getAdapter();
        adapter.setTrackInfo(tracePage, tracePosition, traceData);
        // Height is set before setData, so pages the pager builds after the data change use the
        // new height.
        adapter.setHeight(data.style.height());

        JSONArray images = data.content.getJSONArray("image");
        JSONArray targets = data.content.getJSONArray("targetUrl");

        // An empty image array hides the whole banner and leaves the adapter's earlier lists in
        // place.
        if (images.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setIndicatorCount(images.size());

            // A single image has no other page to move to, so auto scroll is stopped.
            if (images.size() == 1) {
                bannerView.stopAutoScroll();
            } else {
                bannerView.startAutoScroll();
            }

            ArrayList<String> imageList = new ArrayList<>();
            // Null entries are dropped, so list indexes count only the non-null images.
            for (Object image : images) {
                if (image != null) {
                    imageList.add(image.toString());
                }
            }

            ArrayList<String> targetList = new ArrayList<>();
            // A missing target array is treated as empty, which leaves every page without a click
            // target.
            for (Object target : targets != null ? targets : new JSONArray()) {
                if (target != null) {
                    targetList.add(target.toString());
                }
            }
            adapter.setData(imageList, targetList);

            // Without ext the adapter keeps whatever flags it had before.
            if (data.ext != null) {
                adapter.setAdFlags(data.ext.getIntValue("disableAdFlag"));
            }
        }
    }

    public BannerView createBannerView(Context context) {
        BannerView bannerView = new BannerView(context);
        bannerView.setBannerAdapter(new BannerAdapter());
        return bannerView;
    }

    /**
     * Pager adapter over image URLs; bindData sets its state, and the pager reads it as pages are
     * built and clicked.
     */
    public static class BannerAdapter extends PagerAdapter implements View.OnClickListener {
        private int count;
        private String trackPage;
        private String trackArgs;
        private List<String> images = new ArrayList<>();
        private List<String> targetUrls = new ArrayList<>();
        private int trackPosition;
        private int height;
        /**
         * Zero by default, so every image shows the ad flag until setAdFlags is called.
         */
        private int adFlags = 0;

        public void setData(List<String> images, List<String> targetUrls) {
            this.images = images;
            this.targetUrls = targetUrls;
            // count is cached here and drives both getCount and the modulo in instantiateItem.
            this.count = this.images.size();
            notifyDataSetChanged();
        }

        public void setAdFlags(int flags) {
            adFlags = flags;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public void destroyItem(ViewGroup container, int i, Object o) {
            container.removeView((View) o);
        }

        @Override
        public int getItemPosition(Object object) {
            // A page is kept only if its id is still a valid index and the URL there equals its
            // tag; otherwise POSITION_NONE makes the pager rebuild it. For example, when images
            // change from [a, b] to [c, b], the page with id 0 and tag a is rebuilt while the page
            // with id 1 is kept.
            if (images.size() > 0 && object instanceof View) {
                View view = (View) object;
                int position = view.getId();
                if (position < images.size() && images.get(position).equals(view.getTag())) {
                    return super.getItemPosition(object);
                } else {
                    return POSITION_NONE;
                }
            } else {
                return super.getItemPosition(object);
            }
        }

        /**
         * For example, 3 images give 300 pages, and page 7 shows image 7 % 3 = 1; one image gives
         * 1 page and no images give 0.
         */
        @Override
        public int getCount() {
            // with more than one image a large count lets the pager wrap around
            return count > 1 ? 300 : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // The modulo maps a wrapped pager index back to an image index, and the guard avoids
            // dividing by zero when there are no images.
            if (count != 0) {
                i = i % count;
            }
            BannerAdImageView imageView = new BannerAdImageView(container.getContext());
            // Zero means no height was set, so 105 dp is used; the fallback is stored, so later
            // pages reuse it until setHeight runs again.
            if (height == 0) {
                height = ScreenUtil.dpToPx(105, imageView.getResources());
            }
            // The id records the image index for onClick and getItemPosition, and the tag records
            // its URL.
            imageView.setId(i);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(this);
            imageView.setTag(images.get(i));
            // a set bit in adFlags hides the ad flag of that image
            imageView.setNeedAdFlag((adFlags & (1 << i)) == 0);

            container.addView(imageView);

            DynamicViewHelper.loadImage(imageView, images.get(i), ScreenUtil.getScreenWidth(imageView.getContext()), ResourceIds.DrawableIds.dynamic_image_holder);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the view itself, since instantiateItem returns the image view.
            return view == o;
        }

        public void setTrackInfo(String trackPage, int trackPosition, String trackArgs) {
            this.trackPage = trackPage;
            this.trackPosition = trackPosition;
            this.trackArgs = trackArgs;
        }

        @Override
        public void onClick(View v) {
            int image = v.getId();
            // The range check skips clicks on pages that have no matching target URL, such as when
            // there are fewer targets than images.
            if (image >= 0 && image < targetUrls.size()) {
                ClickAction action = new ClickAction(trackPage, targetUrls.get(image));
                BundlePlatform.postEvent(DynamicViewHelper.configureRequest(action, trackPosition, trackArgs));
            }
        }
    }

    public static class BannerAdImageView extends ImageView {

        /**
         * Bounds and paint are kept as fields and reused on every draw rather than created inside
         * onDraw.
         */
        private Rect drawBounds = new Rect();
        private Paint paint = new Paint();
        private BitmapDrawable adFlagDrawable;
        private boolean needAdFlag = true;

        public BannerAdImageView(Context context) {
            super(context);
            // Alpha 0xcc draws the ad flag partly transparent.
            paint.setAlpha(0xcc);
        }

        public void setNeedAdFlag(boolean needAdFlag) {
            this.needAdFlag = needAdFlag;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (needAdFlag) {
                // The drawable is fetched once, on the first draw that needs it.
                if (adFlagDrawable == null) {
                    adFlagDrawable = (BitmapDrawable) getResources().getDrawable(ResourceIds.DrawableIds.dynamic_banner_ad_flag);
                }

                int width = ScreenUtil.dpToPx(22, getResources());
                int height = ScreenUtil.dpToPx(12, getResources());
                // The flag is 22 by 12 dp in the bottom left corner; for example, at 3 px per dp
                // on a 300 px tall view, the bounds run from 0,264 to 66,300.
                drawBounds.set(0, getHeight() - height, width, getHeight());

                // A null source rect draws the whole bitmap scaled into drawBounds.
                canvas.drawBitmap(adFlagDrawable.getBitmap(), null, drawBounds, paint);
            }
        }
    }
}
