/*
 * Background job that the client service schedules on its first start. It does pre-launch warm-up
 * only when the start intent asks for it.
 */
package com.alibaba.triver.ipc.client;

import android.content.Intent;
import android.taobao.windvane.config.h;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.s;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.container.AppProcessManager;

class PreLaunchTask implements Runnable {
    final IpcMsgClientService service;
    final Intent intent;

    PreLaunchTask(IpcMsgClientService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            if (intent != null && intent.getExtras() != null) {
                // If the extra is missing, unboxing null throws; like any other failure, this is
                // caught below and only logged.
                Boolean preLaunch = (Boolean) intent.getExtras().get("preLaunch");
                if (preLaunch) {
                    RVLogger.d("AriverInt:IpcMsgClientService1", "Pre launch in");
                    // Success is reported before the warm-up calls, so a failure in those calls
                    // does not undo the report.
                    AppProcessManager.getInstance().commitPreLaunchSuccess();
                    h.a().b();
                    WVUCWebView.isWebViewMultiProcessEnabled();
                    RVLogger.d("AriverInt:IpcMsgClientService1", "Pre init uc finish");
                }
            }
        } catch (Exception e) {
            s.b("AriverInt:IpcMsgClientService1", "Pre init stub service exception:", e);
        }
    }
}
