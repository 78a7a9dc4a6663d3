/*
 * Probes UTTeamWork for the startExpoTrack(Activity) method: a found method gives SUCCESS,
 * NoSuchMethodException gives FAIL_OLD, and any other Throwable, such as NoClassDefFoundError when
 * UTTeamWork is absent, gives FAIL_EMPTY.
 */
package com.alibaba.triver.tools.detector;

import android.app.Activity;
import android.content.Context;

import com.ut.mini.internal.UTTeamWork;

public class UtTeamWorkDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // older versions lack this method
            UTTeamWork.class.getMethod("startExpoTrack", Activity.class);
            result.code = "SUCCESS";
        } catch (NoSuchMethodException noSuch) {
            result.code = "FAIL_OLD";
            result.message = "无线保镖版本过旧";
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "无线保镖未接入";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "ut-analtics";
        result.type = Type.CORESDK;
        return result;
    }
}
