// Stand-in for the Weex engine's WXComponent: a native component of a page. The engine builds its host view
// through initComponentHostView, hands attributes to the @WXComponentProp setters and passes the events
// the component fires to its instance.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mBasicComponentData;
    private final boolean mLazy;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy,
                       BasicComponentData basicComponentData) {
        this(instance, parent, isLazy, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy,
                       BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mLazy = isLazy;
        mBasicComponentData = basicComponentData;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, false, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type,
                       BasicComponentData basicComponentData) {
        this(instance, parent, false, basicComponentData);
    }

    /** A click on the host view reaches each listener added. */
    public interface OnClickListener {
        void onHostViewClick();
    }

    private final java.util.List<OnClickListener> clickListeners = new java.util.ArrayList<OnClickListener>();

    public void addClickListener(OnClickListener listener) {
        clickListeners.add(listener);
        if (mHost != null) {
            mHost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnClickListener l : new java.util.ArrayList<OnClickListener>(clickListeners)) {
                        l.onHostViewClick();
                    }
                }
            });
        }
    }

    protected abstract T initComponentHostView(Context context);

    protected void onHostViewInitialized(T host) {
    }

    /** Builds the host view once. */
    public void createView() {
        if (mHost == null) {
            mHost = initComponentHostView(getContext());
            onHostViewInitialized(mHost);
        }
    }

    /** Hands each attribute to the setter marked with its name. */
    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            WXSDKEngine.setProperty(this, prop.getKey(), prop.getValue());
        }
    }

    public T getHostView() {
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance.getInstanceId();
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public String getRef() {
        return mBasicComponentData == null ? null : mBasicComponentData.mRef;
    }

    public Context getContext() {
        return mInstance.getContext();
    }

    public boolean isLazy() {
        return mLazy;
    }

    /** The page's events reach the instance through fireEvent whether added or not, so none is kept. */
    public void addEvent(String type) {
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(getRef(), type, params);
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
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
