/*
 * Checks zcache integration only when the app uses TriverResourceManager or BasicResourceManager;
 * any other resource manager is SUCCESS at once. With one of these two, ZcacheManifest and then a
 * zcache class must both load. The first one missing returns a failure code with its own message.
 * The result is tagged CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;
import com.alibaba.triver.resource.BasicResourceManager;

public class ZcacheDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
            // A null manager fails both instanceof tests, so it takes the SUCCESS branch below.
            if (resourceManager instanceof TriverResourceManager || resourceManager instanceof BasicResourceManager) {
                try {
                    Class.forName("com.alibaba.triver.kit.zcache.ZcacheManifest");
                } catch (Throwable t) {
                    result.code = "FAIL_EMTPY";
                    result.message = "triver_kit_zcache未接入";
                    return;
                }
            } else {
                // a custom resource manager does not need zcache
                result.code = "SUCCESS";
                return;
            }
        } catch (Throwable t) {
            // A throw from RVProxy.get is reported the same way as a missing ZcacheManifest.
            result.code = "FAIL_EMTPY";
            result.message = "triver_kit_zcache未接入";
            return;
        }
        try {
            Class.forName("com.taobao.zcache.j");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "zcache未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "zcache";
        result.type = Type.CORESDK;
        return result;
    }
}
