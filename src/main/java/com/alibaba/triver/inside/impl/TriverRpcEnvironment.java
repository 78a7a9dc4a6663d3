/*
 * Supplies RPC identity values from the environment proxy: the app name is the env value
 * rpcAppName, and the app key is the env value rpcAppKey when it is non-empty, otherwise the app
 * key from the configuration of an Mtop instance chosen by app group.
 */
package com.alibaba.triver.inside.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.remoterpc.serivce.RVRpcEnviromentService;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;

import mtopsdk.mtop.intf.Mtop;

public class TriverRpcEnvironment implements RVRpcEnviromentService {


    @Override
    public String getRpcAppName() {
        return RVProxy.get(IEnvProxy.class).getEnvValue("rpcAppName");
    }

    @Override
    public String getRpcAppKey() {
        String appKey = RVProxy.get(IEnvProxy.class).getEnvValue("rpcAppKey");
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        Mtop mtop = getMtopInstance(context);
        return mtop.getMtopConfig().appKey;
    }

    private Mtop getMtopInstance(Context context){
        String appGroup = RVProxy.get(IEnvProxy.class).getAppGroup();
        // The AliApp group uses the Mtop instance named INNER; every other group value, including
        // null, uses OPEN.
        if ("AliApp".equals(appGroup)) {
            return Mtop.instance("INNER", context);
        } else {
            return Mtop.instance("OPEN", context);
        }
    }
}
