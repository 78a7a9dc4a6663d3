/*
 * Compares two version strings through VersionUtils and records SUCCESS or FAIL_UCC_ENVIROMENT.
 * Any Throwable from the comparison, such as an absent class, becomes FAIL_EMPTY.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import unnamed.VersionUtils;

public class LoginVersionDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // A result above zero selects the failure branch, and zero or below counts as success.
            if (VersionUtils.compareVersion("4.5.6.28", "4.5.7.24") > 0) {
                result.code = "FAIL_UCC_ENVIROMENT";
                String currentVersion = "4.5.7.24";
                result.message = "统一登录SDK版本过旧， 当前版本：" + currentVersion;
            } else {
                result.code = "SUCCESS";
            }
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "统一登录SDK未接入";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "统一登录SDK";
        result.type = Type.CORESDK;
        return result;
    }
}
