/*
 * Brings up the Triver runtime for the current process in a fixed order: env proxy, log printer,
 * RV runtime, preload bootstrap, then event center. Config reading goes to the URGENT executor as
 * a TriverConfigInitTask, so it runs after this method may already have returned. When pre-launch
 * is requested and this is the main process, a PreLaunchConfigListener for "ariver_common_config"
 * is passed to q.a().a. That listener schedules the pre-launch when the group updates. initProcess
 * is the same call with pre-launch off.
 */
package com.alibaba.triver;

import android.app.Application;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.impl.RVPrinterImpl;
import com.alibaba.triver.inside.impl.TriverEnvProxy;
import com.alibaba.triver.kit.api.event.EventCenter;
import com.alibaba.triver.preload.core.PreloadBootstrap;
import com.alibaba.triver.trace.TriverTraceLogger;
import com.taobao.orange.q;

/**
 *
 * Description: 初始化triver相关组件
 */
public class TriverProcessInitializer {
    private static final String PRE_LAUNCH_MODE_KEY = "openPreLaunchMode";

    public static void initProcess(Application application) {
        // Pre-launch stays off here, so the config listener is never set up on this path.
        initProcessWithPreload(application, false);
    }

    public static void initProcessWithPreload(Application application, boolean openPreLaunch) {
        RVLogger.printPerformanceLog("Process", "process init start");
        TriverTraceLogger.writeBasicLog("Triver/Process", null, "ProcessInitStart",
                null,
                application.getPackageName() + "  ProcessId : " + android.os.Process.myPid(), null);
        //初始化小程序环境代理
        TriverEnvProxy.init(application);
        //init printer,各个模块的日志打印
        RVInitializer.setPrinter(new RVPrinterImpl());
        //初始化
        RVInitializer.init(application);
        //init Preload
        PreloadBootstrap.init(application);
        //初始化事件中心
        EventCenter.init();

        //线程池执行config配置文件
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT).execute(new TriverConfigInitTask());

        // 如果是预加载模式
        if(openPreLaunch) {
            // Any exception from the process check or the listener call is only logged, so process
            // setup still ends normally.
            try {
                //如果是主进程
                if (ProcessUtils.isMainProcess()) {
                    //监听需要监听的配置改变项
                    q.a().a(new String[]{"ariver_common_config"}, new PreLaunchConfigListener(application), true);
                }
            } catch (Exception e) {
                RVLogger.e("PreloadInitializer", "process preload error", e);
            }
        }
    }


}
