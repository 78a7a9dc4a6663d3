/*
 * Validates the mtop instance named INNER with three checks in order, stopping at the first
 * failure. The appKey must be set. Outside the main process, the environment name must match the
 * one from IMtopExtension. For ONLINE and PREPARE, the resolved domain must be one of two allowed
 * hosts for that mode. Any Throwable, including a null config, is recorded as code Exception with
 * its message.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.triver.tools.extension.IMtopExtension;

import mtopsdk.mtop.intf.Mtop;

public class MtopEnvironmentDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // The application context comes from RVEnvironmentService, and the context argument
            // goes unused.
            Mtop inner = Mtop.instance("INNER", RVProxy.get(RVEnvironmentService.class).getApplicationContext(), "ttid");
            // An empty appKey is read as mtop not having been set up before this point.
            if (TextUtils.isEmpty(inner.getMtopConfig().appKey)) {
                result.code = "FAIL_MTOP_APPKEY_EMPTY";
                result.message = "mtop未在小程序之前初始化";
                return;
            }
            String mtopEnv = inner.getMtopConfig().envMode.name();
            // The main process skips this comparison; in a child process, envMode ONLINE gives the
            // name "ONLINE", which must equal getEnviroment().
            if (!ProcessUtils.isMainProcess() && !TextUtils.equals(mtopEnv, ExtensionPoint.as(IMtopExtension.class).create().getEnviroment())) {
                result.code = "FAIL_MTOP_ENVIROMENT";
                result.message = "主进程MTOP环境与小程序MTOP环境不一致，当前环境:" + mtopEnv;
                return;
            }
            String mtopDomain = inner.getMtopConfig().mtopDomain.getDomain(inner.getMtopConfig().envMode);
            // Modes other than ONLINE and PREPARE pass through the switch without a domain check
            // and end as SUCCESS.
            switch (inner.getMtopConfig().envMode) {
                case ONLINE:
                    if (!TextUtils.equals("guide-acs.m.taobao.com", mtopDomain) && !TextUtils.equals("acs.m.taobao.com", mtopDomain)) {
                        result.code = "FAIL_MTOP_DOMAIN";
                        result.message = "不支持的mtop域名:" + mtopDomain + "， 小程序仅支持淘宝集群";
                        return;
                    }
                    break;
                case PREPARE:
                    if (!TextUtils.equals("guide-acs.wapa.taobao.com", mtopDomain) && !TextUtils.equals("acs.wapa.taobao.com", mtopDomain)) {
                        result.code = "FAIL_MTOP_DOMAIN";
                        result.message = "不支持的mtop域名:" + mtopDomain + "， 小程序仅支持淘宝集群";
                        return;
                    }
                    break;
            }
        } catch (Throwable e) {
            result.code = "Exception";
            result.message = e.getMessage();
            return;
        }

        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "mtopSDK";
        result.type = Type.COREENV;
        return result;
    }
}
