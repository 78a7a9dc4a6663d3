/*
 * Bridge extension for the mini-app container that lets a page ask the app to request
 * configuration for a named scene from the PeiPeiConfigLoader singleton.
 */
package com.alibaba.cun.superb.miniapp;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;

/*
 * 村掌柜小程序扩展，加入村掌柜App侧的模块
 */
public class CunAppExtension implements BridgeExtension {

    @Override
    public Permission permit() {
        // The permit, onInitialized and onFinalized overrides add no behaviour: no permission
        // object is returned and the lifecycle hooks are empty.
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    /**
     * 按 scene 请求 pei 的配置
     */
    @ActionFilter
    @AutoCallback
    public JSONObject syncSplashConfig(@BindingNode(Page.class) Page page, @BindingParam(name = "scene") String scene) {
        // Only null is rejected with INVALID_PARAM; an empty scene string still triggers a
        // request.
        if(scene == null) {
            return BridgeResponse.INVALID_PARAM.get();
        }else {
            CunLogger.debug("CunAppExtension", scene);
            // SUCCESS is returned right after the request is made, with nothing read back from it,
            // and null is passed as the second argument.
            PeiPeiConfigLoader.getInstance().requestConfig(scene, null);
            return BridgeResponse.SUCCESS.get();
        }
    }
}
