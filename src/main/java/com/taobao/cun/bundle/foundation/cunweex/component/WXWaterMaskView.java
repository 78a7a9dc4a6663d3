/*
 * Weex component whose native host view is a WaterMaskView. Each constructor passes its arguments
 * to the matching WXComponent constructor, and initComponentHostView builds a fresh WaterMaskView
 * from the context it is given. When the static $ipChange hook is set, that call goes to the hook
 * instead, and the hook's result is returned.
 */
package com.taobao.cun.bundle.foundation.cunweex.component;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.WaterMaskView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class WXWaterMaskView extends WXComponent<WaterMaskView> {
    /**
     * When this field is non-null, initComponentHostView hands its call to it and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * The four constructors mirror WXComponent's and add no state of their own.
     */
    public WXWaterMaskView(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public WXWaterMaskView(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public WXWaterMaskView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXWaterMaskView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public WaterMaskView initComponentHostView(@NonNull Context context) {
        // The hook gets this and the context, and its result, cast to WaterMaskView, is returned
        // in place of a newly built view.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WaterMaskView) ipChange.ipc$dispatch("initComponentHostView.(Landroid/content/Context;)Lcom/taobao/cun/ui/WaterMaskView;", new Object[]{this, context});
        }
        // A new view is built on every call, with the context Weex passes in.
        WaterMaskView waterMaskView = new WaterMaskView(context);
        return waterMaskView;
    }

    // instant reload hook: no super methods are forwarded here
    public static Object ipc$super(WXWaterMaskView view, String methodName, Object... args) throws InstantReloadException {
        // A null methodName throws NullPointerException here, before any InstantReloadException is
        // built. Otherwise the message names the method, its hash and this class's path.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/cun/bundle/foundation/cunweex/component/WXWaterMaskView"));
    }
}
