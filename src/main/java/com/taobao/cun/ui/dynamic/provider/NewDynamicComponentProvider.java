/*
 * Builds view holders for the newer component model, where each component is one template view in
 * a FrameLayout. bind sizes and pads the container from styles converted by DimensionUtil. It then
 * reuses the current child if that child's tag equals the component data. Otherwise it returns the
 * children to NewDynamicViewPool and obtains a view for the template type. On both paths the
 * position tag is refreshed and the NewComponentHolder for the type binds the data.
 */
package com.taobao.cun.ui.dynamic.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.NewDynamicViewPool;
import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.ui.dynamic.framework.BaseViewHolder;
import com.taobao.cun.ui.dynamic.framework.ViewPosition;
import com.taobao.cun.util.CunLogger;

import unnamed.DimensionUtil;

public class NewDynamicComponentProvider implements ViewHolderFactory {

  @Override
  public BaseViewHolder<NewDynamicComponentData> createViewHolder(Context context, ViewGroup parent) {
    FrameLayout container = new FrameLayout(context);
    container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new NewDynamicComponentHolder(container);
  }

  public class NewDynamicComponentHolder extends BaseViewHolder<NewDynamicComponentData> {
    public FrameLayout container;

    public NewDynamicComponentHolder(FrameLayout container) {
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
    public void bind(int componentPosition, ComponentDataWrapper<NewDynamicComponentData> data, ViewPosition position) {
      NewDynamicComponentData componentData = data.getData();
      String scene = data.getScene();
      container.setVisibility(View.VISIBLE);
      applyLayout(container.getContext(), data);
      View target;
      // The child's plain tag holds the data object it was last bound with, and equals decides
      // whether it can be reused without going through the pool.
      if(container.getChildCount() > 0 && container.getChildAt(0) != null &&  data.getData().equals(container.getChildAt(0).getTag())) {
        CunLogger.debug("NewDynamicComponentProvider", "bindData hasItemView");
        target = container.getChildAt(0);
        target.setTag(ResourceIds.IdRes2.dynamic_component_view_position, componentPosition);
      } else {
        NewDynamicViewPool.getInstance().recycleChildren(container);
        target = NewDynamicViewPool.getInstance().obtainView(componentPosition, container.getContext(), componentData.template.type);
        // When the pool gives no view, the children are already recycled, so the container stays
        // sized and padded but empty.
        if(target == null) return;
        // The data goes into the plain tag for the reuse check above. The position uses a keyed
        // tag, so neither overwrites the other.
        target.setTag(data.getData());
        target.setTag(ResourceIds.IdRes2.dynamic_component_view_position, componentPosition);
        if(target.getParent() != null && target.getParent() instanceof ViewGroup){
          ((ViewGroup)target.getParent()).removeView(target);
        }
        container.addView(target);
      }
      // Runs on both paths, so a reused view is also re-bound with the current data.
      bindItemView(target, componentData, scene);
    }
    private void hideIfEmpty() {
      if (container.getChildCount() == 0) {
        return;
      }
      boolean diff = true;
      for (int i = 0; i < container.getChildCount(); i++) {
        diff &= container.getChildAt(i).getVisibility() == View.GONE;
      }
      if (diff) {
        container.setVisibility(View.GONE);
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.requestLayout();
      }
    }
    private void applyLayout(Context context, ComponentDataWrapper data) {
      NewDynamicComponentData componentData = (NewDynamicComponentData)data.getData();

      // Missing values convert to the default 0; a zero height becomes WRAP_CONTENT below.
      int mHeight =  DimensionUtil.toPixels(context, componentData.styles.height, 0);
      int paddingLeft = DimensionUtil.toPixels(context, componentData.styles.paddingLeft, 0);
      int paddingRight = DimensionUtil.toPixels(context, componentData.styles.paddingRight, 0);
      int paddingTop = DimensionUtil.toPixels(context, componentData.styles.paddingTop, 0);
      int paddingBottom = DimensionUtil.toPixels(context, componentData.styles.paddingBottom, 0);

      ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
      // For example, a resolved height of 0 gives WRAP_CONTENT, and 200 px gives a fixed height of
      // 200.
      layoutParams.height = (mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight);
      // Needed to attach newly created params; for existing ones it also triggers a new layout.
      container.setLayoutParams(layoutParams);
      DynamicViewHelper.applyNewStyle(container, componentData);
    }
    private View createItemView(Context context, NewDynamicComponentData data) {
      return ComponentEngine.getNewHolder(data.template.type).createView(context);
    }

    private void bindItemView(final View itemView, final NewDynamicComponentData closeData, final String scene) {
      // With no holder, the view is left unbound; a failing bind is logged instead of breaking the
      // list.
      ComponentEngine.NewComponentHolder holder = ComponentEngine.getNewHolder(closeData.template.type);
      if (holder != null) {
        try {
          holder.bindData(itemView, closeData, scene);
        } catch (Exception e) {
          CunLogger.logStackTrace(e);
        }
      }
    }
  }
}
