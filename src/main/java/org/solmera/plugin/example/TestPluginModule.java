/*
 * Weex module named testPlugin with two JS-exported echo methods: asyncRet hands param to the
 * callback, and syncRet returns it directly.
 */
package org.solmera.plugin.example;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import unnamed.JsExportedMethod;
import unnamed.WeexModuleName;

@WeexModuleName(name = "testPlugin")
public class TestPluginModule extends WXModule {

    @JsExportedMethod
    public void asyncRet(String param, JSCallback callback) {
        callback.invoke(param);
    }

    @JsExportedMethod
    public String syncRet(String param) {
        return param;
    }
}
