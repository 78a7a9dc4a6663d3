/*
 * Shows one native child view chosen by a template url and keeps it across repeated render calls.
 * The child's plain tag stores the url it was built for. A render with the same url reuses that
 * child and rebinds data through the NativeViewBinder kept under the dynamic_component_native_view
 * tag. A different url passes this layout to DynamicNativeViewPool.recycleViews and then adds the
 * view that the pool's obtainView returns.
 */
package com.taobao.cun.ui.dynamic.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.dynamic.DynamicNativeViewPool;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

public class DynamicNativeView extends RelativeLayout {

    public DynamicNativeView(Context context) {
        super(context);
    }

    public DynamicNativeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicNativeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DynamicNativeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void render(NewDynamicComponentData data) {

        CunLogger.debug("DynamicNativeView", "renderView");

        // Missing data, template or url clears every child, so a later render with a valid url
        // takes the rebuild branch because the child count is zero.
        if (data == null || data.template == null || StringUtils.isEmpty(data.template.url)) {
            removeAllViewsInLayout();
            return;
        }

        //判断当前要渲染的view是否与当前展示的一致
        if (getChildCount() == 0 || getChildAt(0) == null
            || !data.template.url.equals(getChildAt(0).getTag())) {
            DynamicNativeViewPool.getInstance().recycleViews(this);

            View targetView = DynamicNativeViewPool.getInstance().obtainView(getContext(), data);

            if (targetView != null) {
                // Storing the url here is what lets the next render recognise the same template
                // and skip rebuilding; if obtainView returns null, nothing is added and the layout
                // stays empty.
                targetView.setTag(data.template.url);
                addView(targetView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        } else {
            View targetView = getChildAt(0);
            CunLogger.debug("DynamicNativeView", "该View和url一致，不需要重新remove");
            // With hasDecorate set, the existing child is kept as is and no data is rebound.
            if (data.hasDecorate) {
                return;
            }

            //本地刷新数据
            if (targetView.getTag(ResourceIds.IdRes2.dynamic_component_native_view) == null
                || !(targetView.getTag(ResourceIds.IdRes2.dynamic_component_native_view) instanceof NativeViewBinder)) {
                return;
            }
            ((NativeViewBinder) targetView
                .getTag(ResourceIds.IdRes2.dynamic_component_native_view))
                .bindData(targetView, getContext(), data);
            CunLogger.debug("DynamicNativeView", "刷新 dynamicNative 数据onBindData");
        }
    }
}
