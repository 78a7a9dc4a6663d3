/*
 * Creates and reuses native views for new-style dynamic components, keyed by the component's
 * template url. A binder class registered under a url builds and binds a view the first time it is
 * requested. recycleViews later detaches a container's children and caches those tagged with a
 * String. obtainView then returns a cached view for the same url and context, rebinding it unless
 * the component has decoration. Both maps live on a single lazily created instance.
 */
package com.taobao.cun.ui.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.ui.dynamic.view.NativeViewBinder;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;

/**
 * View构建与缓存
 */
public class DynamicNativeViewPool {

    private static final String TAG = "DynamicNativeViewPool";

    /**
     * Maps a template url to the binder class that creates that component's view; obtainView reads
     * it only when no cached view exists.
     */
    private HashMap<String, Class<? extends NativeViewBinder>> viewClasses = new HashMap<>();
    /**
     * Filled only by recycleViews. obtainView looks up by template.url, so a recycled child is
     * found again only if its String tag equals that url. A later child with the same tag replaces
     * the earlier entry.
     */
    private HashMap<String, View> cachedViews = new HashMap<>();

    private static DynamicNativeViewPool instance;
    public static DynamicNativeViewPool getInstance() {
        if (instance == null) {
            instance = new DynamicNativeViewPool();
        }
        return instance;
    }

    private DynamicNativeViewPool() {
    }

    /**
     * 注册View类
     */
    public void registerViewClass(String key, Class<? extends NativeViewBinder> binderClass) {
        viewClasses.put(key, binderClass);
    }

    /**
     * 注销View类
     */
    public void unregisterViewClass(String key) {
        viewClasses.remove(key);
    }

    /**
     * 回收View
     */
    public void recycleViews(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = viewGroup.getChildAt(i);
            // Listeners are cleared on every child, cached or not, so a reused view carries no
            // handler from its previous binding.
            childView.setOnClickListener(null);
            if (childView.getTag() != null && childView.getTag() instanceof String) {
                cachedViews.put((String) childView.getTag(), childView);
                CunLogger.debug("DynamicNativeView", "添加View缓存");
            }
        }
        // removeAllViewsInLayout detaches the children without requesting a layout pass, which
        // leaves the cached children parentless and ready to be added elsewhere.
        viewGroup.removeAllViewsInLayout();
    }

    /**
     * 获取View
     */
    public View obtainView(Context context, NewDynamicComponentData component) {
        if (component == null || component.template == null || StringUtils.isEmpty(component.template.url)) {
            return null;
        }
        // A view cached under another context is dropped and never handed out.
        if (cachedViews.get(component.template.url) != null
                && cachedViews.get(component.template.url).getContext() != context) {
            cachedViews.remove(component.template.url);
        }
        if (cachedViews.get(component.template.url) != null) {    // 已缓存的View
            View cachedView = cachedViews.get(component.template.url);
            CunLogger.debug("DynamicNativeView", "从View缓存池获取");
            // The entry is removed only in this branch. A cached view with no parent stays in the
            // map, so repeated calls for the same url return the same view object.
            if (cachedView.getParent() != null && cachedView.getParent() instanceof ViewGroup) {
                // 如果没有回收，则从原来的父view中移除
                cachedViews.remove(component.template.url);
                ViewGroup viewGroup = (ViewGroup) cachedView.getParent();
                viewGroup.removeView(cachedView);
            }
            // 数据刷新了，但没有造成风格变化
            if (!component.hasDecorate &&
                    cachedView.getTag(ResourceIds.id.dynamic_component_native_view) != null &&
                    cachedView.getTag(ResourceIds.id.dynamic_component_native_view) instanceof NativeViewBinder) {
                ((NativeViewBinder) cachedView.getTag(ResourceIds.id.dynamic_component_native_view)).bindData(cachedView, context, component);
                CunLogger.debug("DynamicNativeView", "刷新 dynamicNative 数据onBindData");
            }
            // When hasDecorate is true, the view is returned without rebinding and keeps whatever
            // data it last showed.
            return cachedView;
        } else if (viewClasses.get(component.template.url) != null) {    // 未缓存的View(首次)
            Class<? extends NativeViewBinder> binderClass = viewClasses.get(component.template.url);
            try {
                // The binder is stored in the view's tag so that later cache hits can rebind
                // through it. The new view is not cached until recycleViews sees it, and any
                // failure here falls through to return null.
                NativeViewBinder binder = binderClass.newInstance();
                View view = binder.createView(context);
                binder.bindData(view, context, component);
                view.setTag(ResourceIds.id.dynamic_component_native_view, binder);
                CunLogger.debug("DynamicNativeView", "创建新的View");
                return view;
            } catch (Exception e) {
                e.printStackTrace();
                CunLogger.error("DynamicNativeViewPool", e.getMessage());
            }
        }
        return null;
    }
}
