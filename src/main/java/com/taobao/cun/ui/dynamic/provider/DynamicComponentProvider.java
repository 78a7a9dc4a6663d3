/*
 * Builds view holders for dynamic components whose items are placed absolutely inside one
 * FrameLayout. On bind, the holder returns the container's children to DynamicViewPool and sizes
 * and pads the container from the component style. It then obtains a pooled view for each item by
 * type, binds it through that type's ComponentEngine holder and positions it with margins. The
 * holder's bounds rect is shared state: applyLayout sets it to the content area, and each item's
 * style.update reads it before that item is sized. If every added child ends up GONE, the whole
 * container is hidden.
 */
package com.taobao.cun.ui.dynamic.provider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.DynamicViewPool;
import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.DynamicComponentData;
import com.taobao.cun.ui.dynamic.data.DynamicItemData;
import com.taobao.cun.ui.dynamic.framework.BaseViewHolder;
import com.taobao.cun.ui.dynamic.framework.ViewPosition;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

public class DynamicComponentProvider implements ViewHolderFactory {

  @Override
  public BaseViewHolder<DynamicComponentData> createViewHolder(Context context, ViewGroup parent) {
    FrameLayout container = new FrameLayout(context);
    // This full-width default only matters until the first bind, because applyLayout overwrites
    // both width and height.
    container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new DynamicComponentHolder(container);
  }

  public class DynamicComponentHolder extends BaseViewHolder<DynamicComponentData> {
    public FrameLayout container;
    /**
     * Content area inside the padding, reused across binds; applyLayout fills it and each item
     * style reads it.
     */
    private Rect bounds = new Rect();

    public DynamicComponentHolder(FrameLayout container) {
      super(container);
      this.container = container;
      initView();
    }
    @Override
    public void recycle() {
    }
    public void initView() {
    }
    @Override
    public void bind(int componentPosition, ComponentDataWrapper<DynamicComponentData> data, ViewPosition position) {
      DynamicComponentData componentData = data.getData();
      // Must be reset first, because hideIfEmpty may have hidden this container while it was bound
      // to another component.
      container.setVisibility(View.VISIBLE);
      // Earlier item views go back to the pool before new ones are added; otherwise they would
      // stay next to the new ones.
      DynamicViewPool.getInstance().recycleChildren(container);
      applyLayout(container.getContext(), data);
      // With no items, the container stays visible at its styled size and padding.
      if (componentData.items.isEmpty()) {
        container.requestLayout();
        return;
      }
      int itemIndex = 0;
      for(DynamicItemData itemData : componentData.items){
        // Items without a style or content are skipped and do not use up an itemIndex.
        if(itemData.style != null && itemData.content != null){
          itemData.style.update(bounds);
          View view = DynamicViewPool.getInstance().obtainView(componentPosition, container.getContext(), itemData.type);
          if(view == null) continue;
          view.setTag(ResourceIds.IdRes2.dynamic_component_view_position, componentPosition);
          // itemIndex advances only here, after the null check, so indexes stay consecutive over
          // the items actually shown. packSize folds the component position and this index into
          // one int.
          addItemView(view, itemData, data.getScene(), DynamicViewHelper.packSize(componentPosition, itemIndex++), componentData.title);
          // A pooled view may still be attached to another parent, and addView throws
          // IllegalStateException on a view that already has one.
          if(view.getParent() != null && view.getParent() instanceof ViewGroup){
            ((ViewGroup)view.getParent()).removeView(view);
          }
          container.addView(view);
        }
      }
      hideIfEmpty();
    }
    private void hideIfEmpty() {
      if (container.getChildCount() == 0) {
        return;
      }
      // Stays true only if all children are GONE, for example when every image item had no image.
      boolean diff = true;
      for (int i = 0; i < container.getChildCount(); i++) {
        diff &= container.getChildAt(i).getVisibility() == View.GONE;
      }
      if (diff) {
        container.setVisibility(View.GONE);
        // The fixed height from applyLayout is dropped here; the next bind's applyLayout sets it
        // again.
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.requestLayout();
      }
    }
    private void applyLayout(Context context, ComponentDataWrapper data) {
      DynamicComponentData componentData = (DynamicComponentData)data.getData();
      bounds.setEmpty();
      // Width defaults to the container width given by the wrapper, and a nonzero fixed width in
      // ext replaces it.
      int mWidth = data.getContainerWidth();
      if (componentData.ext != null && componentData.ext.fixedWidthValue != 0) {
        mWidth = componentData.ext.fixedWidthValue;
      }

      // style.height is a ratio of the width; for example, 1080 × 0.5 gives 540. The cast
      // truncates, and a nonzero fixed height overrides the result.
      int mHeight = (int) (mWidth * componentData.style.height);
      if (componentData.ext != null && componentData.ext.fixedHeightValue != 0) {
        mHeight = componentData.ext.fixedHeightValue;
      }

      // Each padding string is converted only when it is non-empty; an empty one leaves the stored
      // int value as it was.
      if (StringUtils.isNotEmpty(componentData.style.paddingLeft)) {
        componentData.style.setPaddingLeftValue(componentData.style.paddingLeft);
      }
      if (StringUtils.isNotEmpty(componentData.style.paddingTop)) {
        componentData.style.setPaddingTopValue(componentData.style.paddingTop);
      }
      if (StringUtils.isNotEmpty(componentData.style.paddingRight)) {
        componentData.style.setPaddingRightValue(componentData.style.paddingRight);
      }
      if (StringUtils.isNotEmpty(componentData.style.paddingBottom)) {
        componentData.style.setPaddingBottomValue(componentData.style.paddingBottom);
      }
      // Content area after padding; for example, 1080 by 540 with 20 left and right and 10 top and
      // bottom gives 1040 by 520.
      bounds.set(0, 0, mWidth - componentData.style.paddingLeftValue - componentData.style.paddingRightValue, mHeight
          - componentData.style.paddingTopValue - componentData.style.paddingBottomValue);
      container.setPadding(componentData.style.paddingLeftValue, componentData.style.paddingTopValue, componentData.style.paddingRightValue, componentData.style.paddingBottomValue);
      if (container.getLayoutParams() == null) {
        container.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
      } else {
        container.getLayoutParams().width = mWidth;
        container.getLayoutParams().height = mHeight;
      }
      DynamicViewHelper.applyStyle(container, componentData);
    }
    private void addItemView(View itemView, final DynamicItemData dynamicItemData, final String scene, int position, String title) {
      // With no holder for the type, the view is still positioned but left unbound. A failing bind
      // is logged so that the remaining items still get added.
      ComponentEngine.ComponentHolder holder = ComponentEngine.getHolder(dynamicItemData.type);
      if (holder != null) {
        try {
          holder.bindData(itemView, dynamicItemData, scene, position, title);
        } catch (Exception e) {
          CunLogger.logStackTrace(e);
        }
      }
      // Each item is sized from its style and placed by left and top margins, which FrameLayout
      // measures from inside the container padding.
      FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(dynamicItemData.style.width(), dynamicItemData.style.height());
      frameLayoutParams.leftMargin = dynamicItemData.style.left;
      frameLayoutParams.topMargin = dynamicItemData.style.top;
      itemView.setLayoutParams(frameLayoutParams);
    }
  }
}
