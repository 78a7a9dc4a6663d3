/*
 * Wraps the extension's update-and-attach step for one app id and context as a Callable, so
 * addPkgRes can run it in a FutureTask and share its result among waiting callers.
 */
package com.alibaba.ariver.jsapi.resource;

import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Callable;

class UpdateAndAddPkgTask implements Callable {
    final ResourceJsApiBridgeExtension extension;
    final String appId;
    final ResourceContext context;

    UpdateAndAddPkgTask(ResourceJsApiBridgeExtension extension, String appId, ResourceContext context) {
        this.extension = extension;
        this.appId = appId;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        return invokeUpdateAndAddPkgRes();
    }

    public JSONObject invokeUpdateAndAddPkgRes() throws Exception {
        return extension.updateAndAddPkgRes(appId, context);
    }
}
