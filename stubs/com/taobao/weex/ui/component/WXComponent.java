// Stands in for the Weex engine's WXComponent (com.taobao.weex.ui.component): a native view on a Weex
// page. The engine creates the host view through initComponentHostView, sets attributes through the
// WXComponentProp setters, adds the events the page listens to and passes on the activity's lifecycle.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.HashSet;
import java.util.Set;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData basicComponentData;
    private final Set<String> events = new HashSet<String>();
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.instance = instance;
        this.parent = parent;
        this.basicComponentData = basicComponentData;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    /** What the engine does when it renders the component. */
    public T createView() {
        if (hostView == null) {
            hostView = initComponentHostView(instance.getContext());
        }
        return hostView;
    }

    public T getHostView() {
        return hostView;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public String getInstanceId() {
        return instance == null ? null : instance.getInstanceId();
    }

    public String getRef() {
        return basicComponentData == null ? null : basicComponentData.mRef;
    }

    public void addEvent(String type) {
        events.add(type);
    }

    public boolean containsEvent(String type) {
        return events.contains(type);
    }

    public void onActivityCreate() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }
}
