/*
 * Checks the security guard stack in three steps, stopping at the first gap. It first needs a
 * manager class from either of two packages, then the identity-check class, then the avmp class.
 * Each gap records FAIL_EMPTY with a message naming the missing piece, and passing all three
 * records SUCCESS.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class SecurityGuardDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // The first package name is tried before the second, and this step fails only when
            // neither class loads.
            Class.forName("com.taobao.wireless.security.sdk.SecurityGuardManager");
        } catch (Throwable e1) {
            try {
                Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            } catch (Throwable e2) {
                result.code = "FAIL_EMPTY";
                result.message = "无线保镖未接入";
                return;
            }
        }

        // Reached once either manager class has loaded.
        try {
            Class.forName("com.alibaba.wireless.security.open.securitybodysdk.ISecurityBodyPageTrack");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "核身SDK未接入";
            return;
        }

        try {
            Class.forName("com.alibaba.wireless.security.open.avmp.IAVMPSoftCertComponent");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "avmp未接入";
            return;
        }

        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "无线保镖";
        result.type = Type.CORESDK;
        return result;
    }
}
