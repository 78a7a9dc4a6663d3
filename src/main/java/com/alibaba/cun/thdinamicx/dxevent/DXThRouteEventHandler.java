package com.alibaba.cun.thdinamicx.dxevent;

import com.taobao.android.dinamicx.DXEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.BaseAction;

/**
 * The templates' route event: its first parameter is the route, handed to the listener (the page decides how to
 * open it).
 */
public class DXThRouteEventHandler extends BaseAction {

    public interface DXThRouteCallback {
        void handleThRoute(android.content.Context context, String url);
    }

    private DXThRouteCallback listener;

    public void setListener(DXThRouteCallback listener) {
        this.listener = listener;
    }

    @Override
    public void handleEvent(DXEvent event, Object[] params, DXRuntimeContext runtimeContext) {
        // Events without a listener, without a context, or whose first parameter is not a string
        // are dropped without notice, so the listener never gets a null route.
        if (listener == null || params == null || params.length == 0 || !(params[0] instanceof String)
                || runtimeContext == null) {
            return;
        }
        listener.handleThRoute(runtimeContext.getContext(), (String) params[0]);
    }
}
