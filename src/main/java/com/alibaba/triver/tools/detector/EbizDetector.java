/*
 * Checks the ebiz component in two stages. First the EbizManifest class must load. Then an
 * IEBizProxy implementation must be obtainable through the extension point. The result is tagged
 * OPTIONSDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

public class EbizDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("com.alibaba.triver.ebiz.EbizManifest");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_ebiz未依赖";
            return;
        }
        try {
            // A null from create() is reported as FAIL_UNIMPL. Anything thrown while building the
            // chain or creating the proxy becomes EXCEPTION with its message.
            Object iebiz = ExtensionPoint.as(IEBizProxy.class).nullable().create();
            if (iebiz == null) {
                result.code = "FAIL_UNIMPL";
                result.message = "IEBizProxy未实现";
            } else {
                result.code = "SUCCESS";
            }
        } catch (Throwable t) {
            result.code = "EXCEPTION";
            result.message = t.getMessage();
        }
    }

    @Override
    public Result getResult() {
        result.tag = "电商组件";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
