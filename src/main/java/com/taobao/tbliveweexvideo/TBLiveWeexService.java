/*
 * Supplies TBLiveWeexVideoComponent as the Weex component class for the "video" type. Binding
 * returns null, so clients cannot bind to this service.
 */
package com.taobao.tbliveweexvideo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.weex.m;
import com.taobao.weex.ui.IExternalComponentGetter;
import com.taobao.weex.ui.component.WXComponent;

public class TBLiveWeexService extends Service implements IExternalComponentGetter {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Class<? extends WXComponent> getExternalComponentClass(String type, m instance) {
        // The match is case-sensitive; any other type, or null, yields null.
        if ("video".equals(type)) {
            return TBLiveWeexVideoComponent.class;
        }
        return null;
    }
}
