/*
 * Checks that the host app has replaced the default share, feedback and router proxies held by
 * RVProxy. Each proxy is fetched in turn, and the first one still of its Default...Impl class ends
 * the check with FAIL_INIT, naming that interface. If none is a default, the code is SUCCESS,
 * tagged CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.proxy.impl.DefaultFeedbackProxyImpl;
import com.alibaba.triver.kit.api.proxy.impl.DefaultRouterProxyImpl;
import com.alibaba.triver.kit.api.proxy.impl.DefaultShareProxyImpl;

public class MiniAppEnvDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // instanceof is false for null, so a null proxy passes this test and the next proxy is
            // checked.
            IShareProxy shareProxy = RVProxy.get(IShareProxy.class);
            if (shareProxy instanceof DefaultShareProxyImpl) {
                result.code = "FAIL_INIT";
                result.message = "请实现IShareProxy";
                return;
            }

            IFeedbackProxy feedbackProxy = RVProxy.get(IFeedbackProxy.class);
            if (feedbackProxy instanceof DefaultFeedbackProxyImpl) {
                result.code = "FAIL_INIT";
                result.message = "请实现IFeedbackProxy";
                return;
            }

            IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
            if (routerProxy instanceof DefaultRouterProxyImpl) {
                result.code = "FAIL_INIT";
                result.message = "请实现IRouterProxy";
                return;
            }
        } catch (Throwable t) {
            // Any Throwable from the RVProxy lookups is reported as Exception with its message,
            // and the return skips the SUCCESS assignment below.
            result.code = "Exception";
            result.message = t.getMessage();
            return;
        }

        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "小程序环境";
        result.type = Type.CORESDK;
        return result;
    }
}
