/*
 * Recycles a container's child views into lists keyed by each view's runtime class, and hands
 * views back out by template type. recycleChildren clears each child's click listener, resets it
 * through DynamicViewHelper and pools it, then detaches every child. Children whose class name
 * matches the weex holder constant are skipped but still detached. obtainView looks up a
 * ComponentEngine holder: a "weex" template gets one view per position, kept until
 * clearCachedViews; any other template reuses a pooled view of the holder's view class built with
 * the same Context instance, or a new one. One shared instance owns both maps, which are not
 * synchronized.
 */
package com.taobao.cun.ui.dynamic;

import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 处理View的重用
 */
@MainThread
public class DynamicViewPool {

    /**
     * The match is on the exact class name, so a subclass of that holder is pooled like any other
     * child.
     */
    public final static String CUN_WEEX_VIEW_HOLDER_CLASS = "com.taobao.cun.bundle.foundation.cunweex.view.CunWeexViewHolder";

    /**
     * Created eagerly; every caller shares the two maps below.
     */
    private static DynamicViewPool INSTANCE = new DynamicViewPool();

    public static DynamicViewPool getInstance() {
        return INSTANCE;
    }

    /**
     * container下面的View按类型分类管理，复用时可以进行复用
     */
    private HashMap<Class<? extends View>, ArrayList<View>> recycledViewsByType = new HashMap<>();
    /**
     * View的缓存池，key = position, value = view
     */
    private HashMap<Integer, View> cachedViews = new HashMap<>();


    /**
     * 回收所有子view
     */
    public void recycleChildren(View view) {

        // A plain View has no children, so nothing is reset, pooled or removed.
        if(!(view instanceof ViewGroup)){
            return;
        }


        ViewGroup viewGroup = ((ViewGroup)view);

        // The count is read once; children are removed only after the loop, so indices stay valid
        // while it runs.
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = viewGroup.getChildAt(i);
            if(CUN_WEEX_VIEW_HOLDER_CLASS.equals(child.getClass().getName())){
                //Weex View不回收
                continue;
            }
            // The listener is cleared so a pooled view no longer runs the handler bound for its
            // previous item.
            child.setOnClickListener(null);
            DynamicViewHelper.resetView(child);
            cacheRecycledView(child);
        }

        // The InLayout variant detaches the children without requesting a new layout pass.
        viewGroup.removeAllViewsInLayout();

    }

    /**
     * Returns null when ComponentEngine has no holder for templateType.
     */
    public View obtainView(int position,Context context, String templateType) {

        View view = null;

        ComponentEngine.ComponentHolder holder = ComponentEngine.getHolder(templateType);

        if(holder != null){
            if("weex".equals(holder.getTemplateType())){
                //如果是weex模板走特殊的缓存
                view = obtainCachedView(position,context,holder);
            } else {
                view = obtainPooledView(context,holder);
            }
        }

        return view;
    }

    private void cacheRecycledView(View view) {
        // Keyed by the view's runtime class, which must equal holder.getViewClass() for
        // obtainPooledView to find the view again.
        ArrayList<View> views = recycledViewsByType.get(view.getClass());
        if (views == null) {
            views = new ArrayList<View>();
            recycledViewsByType.put(view.getClass(), views);
        }
        if (!views.contains(view)) {//防止重复添加
            views.add(view);
        }
    }

    private View obtainCachedView(int position, Context context, ComponentEngine.ComponentHolder holder){
        // The lookup is by position only; the holder and context are not checked, so a position
        // returns its first view until clearCachedViews runs.
        if (cachedViews.containsKey(position)) {//根据位置缓存
            return cachedViews.get(position);
        } else {
            View itemView = holder.createView(context);
            cachedViews.put(position, itemView);
            return itemView;
        }
    }

    private View obtainPooledView(Context context, ComponentEngine.ComponentHolder holder){
        ArrayList<View> views = recycledViewsByType.get(holder.getViewClass());
        if (views == null) {
            views = new ArrayList<View>();
            recycledViewsByType.put(holder.getViewClass(), views);
        }
        // Views bound to another context are dropped from the pool and never handed out.
        for (int i = views.size() - 1; i >= 0; --i) {
            // The loop runs from the end so remove(i) never shifts an index that has not been
            // visited yet; contexts are compared by identity.
            if (views.get(i).getContext() != context) {
                views.remove(i);
            }
        }
        if (views.isEmpty()) {
            return holder.createView(context);
        } else {
            // Taking the last element avoids shifting the list, so the most recently recycled view
            // is reused first.
            return views.remove(views.size() - 1);
        }
    }


    /**
     * Only the per-position weex cache is emptied; the per-class pool keeps its views.
     */
    public void clearCachedViews(){
        cachedViews.clear();
    }

}
