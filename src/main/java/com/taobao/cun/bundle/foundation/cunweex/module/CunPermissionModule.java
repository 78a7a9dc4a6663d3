/*
 * Lets Weex scripts request runtime permissions named in a comma-separated string. The onGranted
 * and onDenied callbacks are invoked through runnable wrappers. Before Android M, permissions are
 * granted at install time, so onGranted is invoked at once.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import android.os.Build;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import unnamed.BundlePlatform;
import unnamed.JsExportedMethod;
import unnamed.WeexModuleName;

@WeexModuleName(name = "cunPermission")
public class CunPermissionModule extends WXModule {


    @JsExportedMethod
    public void  requestPermissions(String permissionArrayString, final String description, final String toast,final JSCallback onGranted, final JSCallback onDenied){
        mWXSDKInstance.z();
        // A null permission string or a null description ends the call without invoking either
        // callback.
        if (permissionArrayString == null || description == null) {
            return ;
        }



        // split keeps surrounding spaces, so "a, b" yields "a" and " b".
        String[] permissionArray = permissionArrayString.split(",");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The denied path goes through ToastAndInvokeRunnable, which receives the toast text
            // together with onDenied.
            com.taobao.runtimepermission.d.a(BundlePlatform.getContext(), permissionArray)
                .a(description)
                .a(new InvokeCallbackRunnable(this, onGranted))
                .b(new ToastAndInvokeRunnable(this, toast, onDenied))
                .b();
        } else {
            if(onGranted != null) {
                onGranted.invoke(null);
            }
        }
    }
}
