/*
 * Checks the mtop SDK in two stages: the class must load (else FAIL_EMPTY), then MtopBusiness must
 * expose setOpenBiz(String) (else FAIL_OLD), so an older build is told apart from an absent one.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.tao.remotebusiness.MtopBusiness;

public class MtopDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("mtopsdk.mtop.intf.Mtop");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "mtop未接入";
            return;
        }
        try {
            // getMethod throws when the public one-String method is absent, and a missing
            // MtopBusiness class also lands in this catch as FAIL_OLD.
            MtopBusiness.class.getMethod("setOpenBiz", String.class);
        } catch (Throwable e) {
            result.code = "FAIL_OLD";
            result.message = "mtop版本过旧，请升级到3.1.1.12以上";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "mtopSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
