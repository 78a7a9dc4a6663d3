/*
 * Checks that zcache's global state holds an app key and a Context, but only when
 * TriverResourceManager or BasicResourceManager is in use. With any other manager the result is
 * SUCCESS. The result is tagged COREENV.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;
import com.alibaba.triver.resource.BasicResourceManager;

public class ZcacheInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
            if (resourceManager instanceof TriverResourceManager || resourceManager instanceof BasicResourceManager) {
                try {
                    String appKey = com.taobao.zcache.global.b.a().e();
                    Context context1 = com.taobao.zcache.global.b.a().d();
                    // This fails only in the main process; an empty key or null context in any
                    // other process still counts as SUCCESS. For example, a null key with a
                    // context present gives a message ending appkey:null context:true.
                    if ((TextUtils.isEmpty(appKey) || context1 == null) && ProcessUtils.isMainProcess()) {
                        result.code = "FAIL_INIT";
                        result.message = "zcache初始化异常，appkey:" + appKey + " context:" + (context1 != null);
                    } else {
                        result.code = "SUCCESS";
                    }
                } catch (Throwable t) {
                    result.code = "Exception";
                    result.message = t.getMessage();
                }
            } else {
                result.code = "SUCCESS";
            }
        } catch (Throwable t) {
            // A throw from the outer lookup counts as SUCCESS, unlike the inner catch, which
            // reports Exception with the message.
            result.code = "SUCCESS";
        }

    }

    @Override
    public Result getResult() {
        result.tag = "zcache";
        result.type = Type.COREENV;
        return result;
    }
}
