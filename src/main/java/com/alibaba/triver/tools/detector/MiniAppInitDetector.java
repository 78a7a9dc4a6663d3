/*
 * Reports whether mini-app startup recorded exceptions. It asks RVProxy for its printer and, when
 * that is an RVPrinterImpl, reads the exceptions it collected. The result is tagged COREENV.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.impl.RVPrinterImpl;

import java.util.List;

public class MiniAppInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        List<String> exceptions = null;
        try {
            RVProxy.Printer printer = RVProxy.getPrinter();
            // Any other printer type leaves exceptions null, and that counts as SUCCESS, the same
            // as an empty list.
            if (printer instanceof RVPrinterImpl) {
                exceptions = ((RVPrinterImpl) printer).getExceptions();
            }
            if (exceptions != null && !exceptions.isEmpty()) {
                result.code = "FAIL_RV_INIT";
                // Joins the entries with "|", so a list of a and b becomes a|b.
                result.message = TextUtils.join("|", exceptions);
            } else {
                result.code = "SUCCESS";
            }
        } catch (Throwable t) {
            result.code = "Exception";
            result.message = t.getMessage();
        }
    }

    @Override
    public Result getResult() {
        result.tag = "小程序初始化";
        result.type = Type.COREENV;
        return result;
    }
}
