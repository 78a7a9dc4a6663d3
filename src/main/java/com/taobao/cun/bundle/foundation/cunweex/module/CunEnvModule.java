/*
 * Reports the runtime stage to Weex scripts as a string: online for production, daily for the test
 * stage, pre for prerelease, and unknow otherwise.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.taobao.weex.common.WXModule;

import unnamed.JsExportedMethod;
import unnamed.RuntimeConfig;
import unnamed.WeexModuleName;

@WeexModuleName(name = "cunweexenv")
public class CunEnvModule extends WXModule {

    @JsExportedMethod(uiThread = false)
    public String getEnv(){
        // Production is checked first, so it wins if several stage flags are true.
        if(RuntimeConfig.isProduction()){
            return "online";
        }

        if(RuntimeConfig.isTestStage()){
            return "daily";
        }else if(RuntimeConfig.isPrerelease()) {
            return "pre";
        }else{
            return "unknow";
        }
    }
}
