/*
 * Binds image items of a dynamic component to plain ImageViews and turns taps on them into click
 * events. The engine makes the view through createView, and bindData casts it back and hands it to
 * bindImage. bindImage reads an image address and a target address from the item's content. When a
 * target is present, bindImage stores a ClickTag as the view's tag and makes this handler the
 * click listener. onClick reads that tag back and posts a ClickAction event, so the tag set at
 * bind time is the only state the two share.
 */
package com.taobao.cun.ui.dynamic.handler;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.data.DynamicItemData;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.ClickAction;

public class ImageItemHandler implements View.OnClickListener, ComponentEngine.ComponentHolder {

    @Override
    public void bindData(View view, DynamicItemData data, String scene, int position, String title) {
        ImageView imageView = (ImageView) view;
        bindImage(imageView, data, scene, position, title);
    }

    @Override
    public View createView(Context context) {
        return createImageView(context);
    }

    @Override
    public Class<ImageView> getViewClass() {
        return ImageView.class;
    }

    @Override
    public String getTemplateType() {
        return "image";
    }

    public void bindImage(ImageView imageView, DynamicItemData data, String scene, int position, String title) {
        // Clears the ClickTag from any earlier binding. onClick ignores views whose tag is not a
        // ClickTag, so a reused view that returns early here posts no stale event.
        imageView.setTag(null);
        if(data.content == null){
            return;
        }
        String image = data.content.getString("image");
        String targetUrl = data.content.getString("targetUrl");
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        imageView.setScaleType(scaleType);

        if(StringUtils.isNotEmpty(targetUrl)) {
            Pair<String, String> p = new Pair<>(targetUrl, scene);
            // The target and the real scene go in the pair, and the title goes in the tag's scene
            // field. onClick uses pair.second as the ClickAction scene and passes the tag's scene
            // field on to configureRequest.
            imageView.setTag(new ClickTag(p).setParams(position, title, "9"));
            imageView.setOnClickListener(this);
        }else{
            imageView.setOnClickListener(null);
        }
        if (StringUtils.isNotEmpty(image)) {
            imageView.setVisibility(View.VISIBLE);
            // The load size is the larger of the item's style width and height; for example, 300
            // by 120 gives 300. The placeholder drawable shows until the image arrives.
            DynamicViewHelper.loadImage(imageView, image, Math.max(data.style.width(), data.style.height()), ResourceIds.DrawableIds.dynamic_image_holder);
        } else {
            // Hidden when there is no image; the branch above makes a reused view visible again
            // once it gets an image.
            imageView.setVisibility(View.GONE);
        }
    }
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
    @Override
    public void onClick(View v) {
        if(v.getTag() instanceof ClickTag){
            ClickTag clickTag = (ClickTag)v.getTag();
            // Null pair slots become empty strings, so ClickAction is never built with null
            // values.
            String targetUrl = clickTag.pair.first != null ? clickTag.pair.first.toString(): "";
            String scene = clickTag.pair.second != null ? clickTag.pair.second.toString(): "";
            BundlePlatform.postEvent(DynamicViewHelper.configureRequest(new ClickAction(scene, targetUrl), clickTag.position, clickTag.scene));
        }
    }

    /**
     * Carries everything onClick needs from bind time. setParams returns this so that it can be
     * chained onto the constructor.
     */
    public static class ClickTag{
        public Pair<String, String> pair;
        public int position;
        public String scene;
        public String type;
        public ClickTag(Pair<String, String> p){
            this.pair =  p;
        }
        public ClickTag setParams(int position, String scene, String type){
            this.position = position;
            this.scene = scene;
            this.type = type;
            return this;
        }
    }

}
