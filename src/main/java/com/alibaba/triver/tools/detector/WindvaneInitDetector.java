/*
 * Checks windvane at two levels: the boolean from android.taobao.windvane.b.b() must be true, and
 * then WVUCWebView must report UC SDK support. Any Throwable becomes Exception with its message.
 * The result is tagged CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

public class WindvaneInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // False here gives FAIL_UNINIT without asking about the UC core. True with no UC
            // support gives FAIL_UNSUPPORT, and both true give SUCCESS.
            boolean isInit = android.taobao.windvane.b.b();
            if (isInit) {
                boolean isUCInit = WVUCWebView.getUCSDKSupport();
                if (isUCInit) {
                    result.code = "SUCCESS";
                } else {
                    result.code = "FAIL_UNSUPPORT";
                    result.message = "UC内核未加载完成，建议内置";
                }
            } else {
                result.code = "FAIL_UNINIT";
                result.message = "windvane未正常初始化";
            }
        } catch (Throwable t) {
            result.code = "Exception";
            result.message = t.getMessage();
        }
    }

    @Override
    public Result getResult() {
        result.tag = "windvane";
        result.type = Type.CORESDK;
        return result;
    }
}
