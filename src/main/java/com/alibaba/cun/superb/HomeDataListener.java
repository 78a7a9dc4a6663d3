/*
 * Implements the home-data callback with both onSuccess and onError routed only through the static
 * $ipChange hook. With no hook set, a JSON result or an error message is received and has no
 * effect.
 */
package com.alibaba.cun.superb;

import com.alibaba.cun.superb.main.home.repository.DataCallback;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import org.jetbrains.annotations.NotNull;

public class HomeDataListener implements DataCallback {
    public static transient volatile IpChange $ipChange;
    public final MainActivator activator;

    public HomeDataListener(MainActivator activator) {
        this.activator = activator;
    }

    @Override
    public void onSuccess(@NotNull JSONObject data) {
        IpChange ipChange = $ipChange;
        // Here the hook test is inverted: the empty branch is the no-hook case, and only the else
        // branch forwards the call.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
        }
    }

    @Override
    public void onError(@NotNull String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, message});
        }
    }
}
