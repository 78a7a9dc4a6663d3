/*
 * Reads the init state of TLogInitializer and records SUCCESS only when it equals 2. Any other
 * value becomes FAIL_INIT, with the state appended to the message.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.tao.log.TLogInitializer;

public class TlogInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            int state = TLogInitializer.getInstance().getInitState();
            if (state == 2) {
                // 已经初始化
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_INIT";
                result.message = "tlog为正常初始化，当前状态:" + state;
            }
        } catch (Throwable e) {
            // A Throwable, such as an absent class, is reported as code Exception with its message
            // rather than FAIL_EMPTY.
            result.code = "Exception";
            result.message = e.getMessage();
        }
    }

    @Override
    public Result getResult() {
        result.tag = "tlogSDK";
        result.type = Type.COREENV;
        return result;
    }
}
