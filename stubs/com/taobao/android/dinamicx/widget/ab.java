// Stand-in for the DinamicX engine's widget node (DXWidgetNode). The engine is a renderer: for each template node it
// builds a node (a(Object)), copies the template's node into it (a(ab, boolean)), hands it the template's
// attributes (a(long, value)), measures it (a(int, int)), creates its view (a(Context)) and binds it
// (a(Context, View)); events reach a(Context, View, long).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;
import java.util.Map;

public class ab {
    private DXRuntimeContext runtimeContext;
    /** Attributes the template set that no subclass took. */
    protected final Map<Long, Object> attributes = new HashMap<>();
    private int measuredWidth;
    private int measuredHeight;

    /** A new node of this type. */
    public ab a(Object context) {
        return new ab();
    }

    /** Copies the given node's attributes and runtime context into this one. */
    public void a(ab node, boolean deepClone) {
        if (node == null) {
            return;
        }
        runtimeContext = node.runtimeContext;
        attributes.putAll(node.attributes);
        measuredWidth = node.measuredWidth;
        measuredHeight = node.measuredHeight;
    }

    /** The node's view. */
    public View a(Context context) {
        return new View(context);
    }

    /** Binds the node to its view. */
    public void a(Context context, View view) {
    }

    /** An event of the given id on the node's view. */
    public void a(Context context, View view, long eventId) {
    }

    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    public void a(long key, JSONArray value) {
        attributes.put(key, value);
    }

    public void a(long key, int value) {
        attributes.put(key, value);
    }

    public void a(long key, String value) {
        attributes.put(key, value);
    }

    /** The runtime context the engine rendered this node in. */
    public DXRuntimeContext R() {
        return runtimeContext;
    }

}
