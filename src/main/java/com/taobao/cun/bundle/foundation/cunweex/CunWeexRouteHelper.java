/*
 * Weex module that lets page script register its WXSDKInstance in WeexInstanceRegistry under the
 * key from y(), and unregister entries by name. Entries are also removed automatically when the
 * owning activity is destroyed.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

import unnamed.WeexModuleName;
import unnamed.JsExportedMethod;

@WeexModuleName(name = "CunWeexRouteHelper")
public class CunWeexRouteHelper extends WXModule {
    private static HashMap<String, WXSDKInstance> Mapinfo = new HashMap<>();

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Cleans up on destroy, so an instance registered from script does not stay in the
        // registry.
        WeexInstanceRegistry.getInstance().unregister(mWXSDKInstance.y());
    }

    @JsExportedMethod(uiThread = false)
    public String RegisteRouteFilter() {
        WXSDKInstance mWXSDKInstance = this.mWXSDKInstance;
        WeexInstanceRegistry.getInstance().register(mWXSDKInstance.y(), mWXSDKInstance);
        // Returns the registration key so that script can pass it to UnRegisteRouteFilter later.
        return mWXSDKInstance.y();
    }


    @JsExportedMethod(uiThread = false)
    public boolean UnRegisteRouteFilter(String naviName) {
        return WeexInstanceRegistry.getInstance().unregister(naviName);
    }
}
