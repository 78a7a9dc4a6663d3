/*
 * Defines a tab indicator node that keeps a JSON array of tab data and pushes it into a
 * DXTabIndicatorNativeView. The array arrives through the long-keyed setter when the key equals
 * dataKey. It is also carried over when another node of this type is copied in. It reaches the
 * view in the a(Context, View) call. View creation reads a WeakRefHolder from R().c() so that each
 * new view gets the engine it holds. Every method first defers to the static hook when that hook
 * is set.
 */
package com.alibaba.cun.thdinamicx.dxview.tab;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.widget.ab;
import com.taobao.android.dinamicx.widget.ae;
import com.taobao.android.dxcontainer.WeakRefHolder;

/**
 * Tab指示器的DinamicX组件节点
 */
public class TabIndicatorWidgetNode extends ab {

    public static transient volatile IpChange $ipChange;

    /**
     * Returns a fresh, empty node of this type; the argument is not read.
     */
    @Override
    public ab a(Object object) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (ab) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/ab;",
                    new Object[]{this, object});
        }
        return new TabIndicatorWidgetNode();
    }

    /**
     * Tab array stored under dataKey. It stays null until such a value arrives, and a null is then
     * passed on to the view unchanged.
     */
    private JSONArray data;

    /**
     * Factory registered under tabIndicatorTypeId. Each call builds a new empty node and ignores
     * its argument.
     */
    public static class TabIndicatorNodeFactory implements ae {

        public static transient volatile IpChange $ipChange;

        @Override
        public ab a(Object object) {
            IpChange ipChange = $ipChange;
            if(ipChange instanceof IpChange){
                return (ab) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/ab;",
                        new Object[]{this, object});
            }
            return new TabIndicatorWidgetNode();
        }
    }

    @Override
    public void a(ab n, boolean shadowCopy) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/ab;Z)V",
                    new Object[]{this, n, new Boolean(shadowCopy)});
            return;
        }
        // Copying from null or from a node of another type is ignored entirely, including the
        // superclass copy. For a matching node, the data reference is shared rather than
        // duplicated, whatever shadowCopy is.
        if(n == null || !(n instanceof TabIndicatorWidgetNode)){
            return;
        }
        super.a(n, shadowCopy);
        data = ((TabIndicatorWidgetNode) n).data;
    }

    @Override
    public View a(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;",
                    new Object[]{this, context});
        }
        // R().c() must return a WeakRefHolder here. Any other type throws ClassCastException on
        // the cast, and a null throws NullPointerException when engineRef is read.
        Object object = R().c();
        WeakRefHolder holder = (WeakRefHolder) object;
        
        DXTabIndicatorNativeView view = new DXTabIndicatorNativeView(context);
        // The view keeps the engine held by holder.engineRef; if that reference has been cleared, the view
        // receives null.
        view.setContainerEngine(holder.engineRef.get());
        return view;
    }

    @Override
    public void a(Context context, View view) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V",
                    new Object[]{this, context, view});
            return;
        }
        // A view of any other type is left untouched; only a DXTabIndicatorNativeView receives the
        // tab data.
        if(view == null || !(view instanceof DXTabIndicatorNativeView)){
            return;
        }
        bindData((DXTabIndicatorNativeView)view, data);
    }

    private void bindData(DXTabIndicatorNativeView view, JSONArray data) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/cun/thdinamicx/dxview/tab/DXTabIndicatorNativeView;Lcom/alibaba/fastjson/JSONArray;)V",
                    new Object[]{this, view, data});
            return;
        }
        view.setData(data);
    }

    @Override
    public void a(Context context, View view, long dataIndex) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;J)V",
                    new Object[]{this, context, view, new Long(dataIndex)});
            return;
        }
        super.a(context, view, dataIndex);
    }

    @Override
    public void a(int width, int height) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(II)V",
                    new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }
        super.a(width, height);
    }

    @Override
    public void a(long key, JSONArray value) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(JLcom/alibaba/fastjson/JSONArray;)V",
                    new Object[]{this, new Long(key), value});
            return;
        }
        // Only the dataKey slot is kept by this class; every other key is handed to the
        // superclass.
        if(key == dataKey){
            data = value;
        }else {
            super.a(key, value);
        }
    }

    /**
     * tabIndicatorTypeId is the id under which the preview engine registers this node's factory.
     * dataKey selects the tab array in the long-keyed setter.
     */
    public static final long tabIndicatorTypeId = 4426883189730910656L;
    public static final long dataKey = 33556442494L;
}
