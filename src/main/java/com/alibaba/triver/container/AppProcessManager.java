/*
 * Keeps a table of five fixed container processes, with suffixes :wml1 to :wml5, and decides which
 * one hosts each mini app launch. chooseLaunchInfo and chooseNewLaunchInfo pick a slot through
 * getNextLaunchInfo's priority order, then start and bind its IpcMsgClientService and record the
 * app in that slot. removeFromStack, moveToBackground and moveToForeground change slot states. A
 * CleanWorker on a private HandlerThread later releases slots marked stateArWaiting by unbinding,
 * stopping and killing their processes. Most state changes lock on the singleton instance, and the
 * static processInfos list is shared by every path.
 */
package com.alibaba.triver.container;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.ipc.IpcServerUtils;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.kernel.ipc.IpcClientKernelUtils;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.ipc.client.IpcMsgClientService;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IDeviceInfoProxy;
import com.alibaba.triver.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于管理小程序运行所在的app进程
 */
public class AppProcessManager {
    private static final String TAG = "AriverTriver:AppStarter";
    /**
     * Cap on how many slots may sit in stateIdle or stateLastUsed together. It is set only by
     * initProcessLimits and read by removeFromStack, recycleProcesses and CleanWorker.
     */
    private static int idleProcessLimit;

    public static final String preLaunchProcessKey = "PreLaunchProcess";
    public static final String preLaunchProcessPhaseKey = "PreLaunchProcessPhase";
    public static final String unknownProcessName = "unknown process";
    public static final String preLaunchKey = "preLaunch";
    public static final String processMessageKey = "processMessage";

    //根据设备能力配置进程数
    public static int topProcessLimit = 4;
    /**
     * These defaults are copied into processLimit and idleProcessLimit only when initProcessLimits
     * runs, so changing them later has no effect until that method runs again.
     */
    public static int mediumProcessLimit = 3;
    public static int bottomProcessLimit = 1;

    //根据设备能力配置空闲进程数
    public static int topIdleLimit = 2;
    public static int mediumIdleLimit = 1;
    public static int bottomIdleLimit = 1;
    private static final String chooseLaunchActivityFinishEvent = "CHOOSE_LAUNCH_ACTIVITY_FINISH";
    private static final String releaseProcessFinishEvent = "RELEASE_PROCESS_FINISH";
    private static final String processRebootFinishEvent = "PROCESS_REBOOT_FINISH";
    private static final String preLaunchProcessFinishEvent = "PRELAUNCH_PROCESS_FINISH";
    private static final String topMaxProcessNumKey = "topMaxProcessNum";
    private static final String mediumMaxProcessNumKey = "mediumMaxProcessNum";
    private static final String bottomMaxProcessNumKey = "bottomMaxProcessNum";

    private static final String topMaxIdleProcessNumKey = "topMaxIdleProcessNum";
    private static final String mediumMaxIdleProcessNumKey = "mediumMaxIdleProcessNum";
    private static final String bottomMaxIdleProcessNumKey = "bottomMaxIdleProcessNum";
    /**
     * Dimension and measure names that initMonitor registers under the module Triver_Process and
     * point LaunchProcess; the commit methods fill values against that same registration.
     */
    private static final String isHitHotStartKey = "IsHitHotStart";
    private static final String appIdKey = "AppID";
    private static final String phoneScoreKey = "phoneScore";
    private static final String monitorModuleKey = "Triver_Process";
    private static final String monitorPointKey = "LaunchProcess";
    /**
     * Fixed slot table filled once in the constructor in the order wml1 to wml5. Lookups by state
     * return the first match in this order, so lower numbered slots are preferred, and
     * getTailProcessInfo treats the last entry (wml5) as the AR slot.
     */
    private static final List<ProcessInfo> processInfos = new ArrayList<>();
    /**
     * Proxy activity per appId, held weakly so a dead container process cannot pin the activity in
     * memory.
     */
    private static Map<String, WeakReference<Activity>> activityProxies = new ConcurrentHashMap<>();
    private static final String arAppListKey = "arAppList";
    private static final String enableArKey = "enableAr";
    /**
     * Cap on slots in stateActive before an empty slot may be used. 0 stops all multi-process
     * launches, and chooseNewLaunchInfo may overwrite it to 0 or 1 from remote config.
     */
    static int processLimit;
    /**
     * 是否为AR业务启用独立进程
     */
    boolean arEnabled;
    /**
     * Created only in the main process by startCleanThread. In other processes workThread and
     * workHandler stay null, which is why scheduleDelayedTask and registerMemoryWatch check
     * workHandler before posting.
     */
    private HandlerThread workThread;
    private Handler workHandler;
    /**
     * The one repeating clean task; it reschedules itself, and resumeCleaning and removeCallbacks
     * act on this instance. One-shot passes use separate CleanWorker(true) objects.
     */
    private CleanWorker cleanWorker = new CleanWorker();
    /**
     * Besides holding the singleton, this object is the monitor for most state changes, including
     * the synchronized markAsArWaiting, which locks on the same object.
     */
    static AppProcessManager instance = null;

    // AR业务的appId列表
    String[] arAppIds;
    /**
     * Lets chooseNewLaunchInfo wait up to one second for killForArProcess to finish the old AR
     * process and call notifyAll.
     */
    private Object arLock = new Object();

    /**
     * The slot table must exist before initProcessLimits and startCleanThread run, because the
     * first CleanWorker pass and every lookup iterate over processInfos.
     */
    private AppProcessManager() {
        initMonitor();
        //进程定义
        LaunchInfo wml1Info = new LaunchInfo();
        // Each slot pairs one activity class and one service class with a process suffix;
        // buildProcessName turns the suffix into the full process name used in every liveness
        // check.
        wml1Info.activityClass = TriverSubActivity.TriverSubActivity1.class;
        wml1Info.serviceClass = IpcMsgClientService.IpcMsgClientService1.class;
        wml1Info.processSuffix = ":wml1";
        ProcessInfo wml1 = new ProcessInfo(wml1Info);
        processInfos.add(wml1);

        LaunchInfo wml2Info = new LaunchInfo();
        wml2Info.activityClass = TriverSubActivity.TriverSubActivity2.class;
        wml2Info.serviceClass = IpcMsgClientService.IpcMsgClientService2.class;
        wml2Info.processSuffix = ":wml2";
        ProcessInfo wml2 = new ProcessInfo(wml2Info);
        processInfos.add(wml2);

        LaunchInfo wml3Info = new LaunchInfo();
        wml3Info.activityClass = TriverSubActivity.TriverSubActivity3.class;
        wml3Info.serviceClass = IpcMsgClientService.IpcMsgClientService3.class;
        wml3Info.processSuffix = ":wml3";
        ProcessInfo wml3 = new ProcessInfo(wml3Info);
        processInfos.add(wml3);

        LaunchInfo wml4Info = new LaunchInfo();
        wml4Info.activityClass = TriverSubActivity.TriverSubActivity4.class;
        wml4Info.serviceClass = IpcMsgClientService.IpcMsgClientService4.class;
        wml4Info.processSuffix = ":wml4";
        ProcessInfo wml4 = new ProcessInfo(wml4Info);
        processInfos.add(wml4);

        LaunchInfo wml5Info = new LaunchInfo();
        wml5Info.activityClass = TriverSubActivity.TriverSubActivity5.class;
        wml5Info.serviceClass = IpcMsgClientService.IpcMsgClientService5.class;
        wml5Info.processSuffix = ":wml5";
        ProcessInfo wml5 = new ProcessInfo(wml5Info);
        processInfos.add(wml5);

        // Any Throwable from the config registration call is only logged, so construction always
        // goes on to set limits and start cleaning.
        try {
            // 监听triver_common_config配置变化
            com.taobao.orange.q.a().a(
                    new String[]{"triver_common_config"},
                    new ConfigUpdateListener(this),
                    true);
        } catch (Throwable throwable) {
            RVLogger.d(TAG, throwable.getMessage());
        }

        // startCleanThread runs before registerMemoryWatch so that workHandler exists when the
        // memory watch falls back to posting a retry.
        initProcessLimits();
        startCleanThread();
        registerMemoryWatch(true);
    }

    /**
     * Lazy creation with a check on both sides of the class lock, so concurrent first calls build
     * only one manager.
     */
    public static AppProcessManager getInstance() {
        if (instance == null) {
            synchronized (AppProcessManager.class) {
                if (instance == null) {
                    instance = new AppProcessManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据设备等级设置进程数上限，取不到时按中等设备处理
     */
    static void initProcessLimits() {
        try {
            // Maps the device level to limits. Level0 gives 4 processes and 2 idle, Level1, Level2
            // or UNKNOWN give 3 and 1, any other level gives 1 and 1.
            int level = RVProxy.get(IDeviceInfoProxy.class).getDeviceLevel();
            if (level == CommonUtils.DeviceLevel.Level0.ordinal()) {
                processLimit = topProcessLimit;
                idleProcessLimit = topIdleLimit;
            } else if (level == CommonUtils.DeviceLevel.Level1.ordinal() || level == CommonUtils.DeviceLevel.Level2.ordinal() || level == CommonUtils.DeviceLevel.UNKNOWN.ordinal()) {
                processLimit = mediumProcessLimit;
                idleProcessLimit = mediumIdleLimit;
            } else {
                processLimit = bottomProcessLimit;
                idleProcessLimit = bottomIdleLimit;
            }
        } catch (Throwable e) {
            // If the proxy is missing or throws, the medium tier (3 processes, 1 idle) is used.
            processLimit = mediumProcessLimit;
            idleProcessLimit = mediumIdleLimit;
        }
    }

    /**
     * 启动独立的Worker线程
     */
    final void startCleanThread() {
        // The application context is taken from RVEnvironmentService when that service is
        // registered; otherwise context stays null and the non-main branch below is taken.
        Context context = RVProxy.get(RVEnvironmentService.class) == null ? null : RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (context != null && ProcessUtils.isMainProcess()) {
            // In the main process the first CleanWorker pass runs 10 seconds after start on the
            // dedicated thread; removeCallbacks first keeps a single pending copy of the shared
            // cleanWorker.
            workThread = new HandlerThread("AppManagerThread");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
            workHandler.removeCallbacks(cleanWorker);
            workHandler.postDelayed(cleanWorker, 1000 * 10);
        } else {
            // Outside the main process, or with no context, no work thread is created; instead an
            // AppRefreshTask is posted to the main looper after 5 seconds.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new AppRefreshTask(this), 5 * 1000);
        }
    }

    // 注册内存回收消息，清除后台的进程,适配系统的内存回收需求
    void registerMemoryWatch(boolean retry) {
        // Trim callbacks are registered only in the main process, where this manager owns the slot
        // table.
        Context applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (applicationContext != null && ProcessUtils.isMainProcess()) {
            RVLogger.d(TAG, "registerMemoryWatch in");
            applicationContext.registerComponentCallbacks(
                    new MemoryTrimListener(this));
        } else if (retry) {//注册失败，延迟5秒重试
            // When registration is not possible and retry is set, a ForceCleanTask is posted 5
            // seconds later. Without a workHandler nothing is scheduled.
            if (workHandler != null) {
                workHandler.postDelayed(new ForceCleanTask(this), 5000);
            }
        }
    }

    /**
     * 获取下一个启动进程的名字
     */
    public String getNextProcessName() {
        // Works out the process name that the next launch would use, in the same priority order as
        // getNextLaunchInfo: LastUsed, Idle, Empty (only under the active cap), Background, then
        // Active. It only reads state and changes nothing.
        String processName = null;
        // A limit of 0 means multi-process launching is switched off, so no name is given.
        if (processLimit == 0) {
            //不起新进程
            return null;
        }
        ProcessInfo info = getLastUsedProcessInfo();
        if (info != null) {
            processName = getProcessName(info);
            return processName;
        }
        //有空闲进程先用空闲进程
        info = getIdleProcessInfo();
        if (info != null) {
            processName = getProcessName(info);
            return processName;
        }
        //在没达到上限的时候尝试使用空进程
        if (countActiveProcesses() < getProcessLimit()) {
            // The Empty slot is only used under the cap. For example, with processLimit 3 and
            // three Active slots, it is skipped and a Background slot is taken instead.
            info = getEmptyProcessInfo();
            if (info != null) {
                processName = getProcessName(info);
                return processName;
            }
        }

        ProcessInfo background = getBackgroundProcessInfo();
        if (background != null) {
            processName = getProcessName(background);
            return processName;
        }
        // Last resort: shares an Active slot's name. Null results only when no slot is in any of
        // the listed states, for example all five are stateArWaiting.
        ProcessInfo activeInfo = getActiveProcessInfo();
        if (activeInfo != null) {
            processName = getProcessName(activeInfo);
            return processName;
        }
        return null;
    }

    public void commitPreLaunchStart() {
        // Records the start phase of a pre-launch under the registered point;
        // commitPreLaunchSuccess records the matching succ phase.
        DimensionValueSet dimValues = DimensionValueSet.create();
        dimValues.setValue(preLaunchProcessKey, "1");
        dimValues.setValue(preLaunchProcessPhaseKey, "start");
        AppMonitor.Stat.commit(monitorModuleKey, monitorPointKey, dimValues, null);
    }

    public void commitPreLaunchSuccess() {
        DimensionValueSet dimValues = DimensionValueSet.create();
        dimValues.setValue(preLaunchProcessKey, "1");
        dimValues.setValue(preLaunchProcessPhaseKey, "succ");
        AppMonitor.Stat.commit(monitorModuleKey, monitorPointKey, dimValues, null);
    }

    /**
     * Reports one launch with a hot-start flag. IsHitHotStart is true when the target process is
     * already running, so no cold process start is needed. A null launchInfo leaves that dimension
     * unset.
     */
    void commitStartActivityInfo(LaunchInfo launchInfo, String appId) {
        try {
            DimensionValueSet dimValues = DimensionValueSet.create();
            if (null != launchInfo) {
                String processName = buildProcessName(launchInfo);
                if (TriverAppStarter.isProcessRunning(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), processName)) {
                    dimValues.setValue(isHitHotStartKey, String.valueOf(true));
                } else {
                    dimValues.setValue(isHitHotStartKey, String.valueOf(false));
                }
            }
            dimValues.setValue(preLaunchProcessKey, "1");

            dimValues.setValue(appIdKey, appId);
            MeasureValueSet measureValues = MeasureValueSet.create();
            // The device score goes in as the single measure registered in initMonitor; any
            // failure, including a missing proxy, is only logged.
            measureValues.setValue(phoneScoreKey, RVProxy.get(IDeviceInfoProxy.class).getDeviceScore());
            AppMonitor.Stat.commit(monitorModuleKey, monitorPointKey, dimValues, measureValues);
        } catch (Exception e) {
            RVLogger.e(TAG, "commitStartActivityInfo exception:", e);
        }
    }

    private void initMonitor() {
        try {
            // All four dimensions and the phoneScore measure must be registered here, before any
            // commit method uses them.
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(isHitHotStartKey);
            dimensionSet.addDimension(appIdKey);
            dimensionSet.addDimension(preLaunchProcessKey);
            dimensionSet.addDimension(preLaunchProcessPhaseKey);
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(new Measure(phoneScoreKey));
            //实际注册点
            AppMonitor.register(monitorModuleKey, monitorPointKey, measureSet, dimensionSet);
        } catch (Exception e) {
            RVLogger.e(TAG, "initMonitor exception:", e);
        }
    }

    /**
     * 进程及其当前状态
     */
    static class ProcessInfo {
        /**
         * launchInfo请务必在初始化时赋值，所有ProcessInfo都有含参构造函数
         */
        public ProcessInfo(LaunchInfo linfo) {
            launchInfo = linfo;
        }

        /**
         * State codes. stateArWaiting marks any slot waiting for CleanWorker or killForArProcess
         * to release it, not only the AR slot. setProcessState clears appId and startToken on each
         * change it makes.
         */
        public static int stateEmpty = 0;
        public static int stateIdle = 1;//空闲，超出空闲上限时会被回收
        public static int stateActive = 2;//正在使用
        public static int stateBackground = 3;//在后台运行
        public static int stateArWaiting = 4;//等待CleanWorker释放
        public static int stateLastUsed = 5;//最近使用过，超出空闲上限时会被回收
        public int state = stateEmpty;
        public LaunchInfo launchInfo;
        public String appId;
        /**
         * Start token of the app record that occupies the slot; 0 after setProcessState, and
         * compared with a previous record's token in chooseLaunchInfo.
         */
        public long startToken;
        /**
         * Set through setProcessKind for the slot hosting an appId and matched by isTriverTask.
         */
        public int processKind;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("ProcessInfo:").append(launchInfo.processSuffix)
                    .append(",status:").append(state)
                    .append(",appId:").append(appId)
                    .append(",apptoken:").append(startToken);
            return builder.toString();
        }
    }

    /**
     * Static description of one container slot. binder and deathRecipient are volatile because
     * they are written from binder death callbacks and the clean thread, and they are cleared when
     * a slot is released.
     */
    public static class LaunchInfo {
        public Class<? extends TriverSubActivity> activityClass;
        public Class<? extends IpcMsgClientService> serviceClass;
        public String processSuffix;
        public volatile IBinder binder;
        public volatile ProcessDeathRecipient deathRecipient;

        /**
         * Two LaunchInfos are equal when their activity class, service class and suffix all match;
         * binder and deathRecipient are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }

            if (obj instanceof LaunchInfo) {
                return activityClass.equals(((LaunchInfo) obj).activityClass)
                        && serviceClass.equals(((LaunchInfo) obj).serviceClass)
                        && processSuffix.equals(((LaunchInfo) obj).processSuffix);
            }
            return false;
        }

    }

    /**
     * Registered on a slot's service binder by linkBinderDeath. It keeps the connection and app
     * record so that, when the binder dies, the slot can be unbound and its app torn down.
     */
    public class ProcessDeathRecipient implements IBinder.DeathRecipient {
        private Context appContext;
        private ServiceConnection connection;
        private LaunchInfo launchInfo;
        private RVAppRecord appRecord;

        public ProcessDeathRecipient(Context context, LaunchInfo info, RVAppRecord record, ServiceConnection ser) {
            appContext = context.getApplicationContext();
            this.connection = ser;
            launchInfo = info;
            appRecord = record;
        }

        @Override
        public void binderDied() {
            // Locks the singleton so slot updates here cannot interleave with launches or
            // removeFromStack.
            synchronized (instance) {
                try {
                    RVLogger.d(TAG, "binderDied in: " + launchInfo.serviceClass);
                    String processName = buildProcessName(launchInfo);
                    // A dead binder with the process still listed as running is not treated as a
                    // process death, so nothing is torn down.
                    if (TriverAppStarter.isProcessRunning(appContext, processName)) {
                        // 进程没死
                        return;
                    }
                    if (appContext != null && connection != null) {
                        // 真的死了
                        if (appRecord != null) {
                            // Teardown order: finish the proxy activity, drop the IPC channel for
                            // the start token, then empty the slot through removeFromStack with
                            // totalFinish true.
                            removeActivityProxyAndFinish(appRecord.getAppId());//移除Activity代理
                            IpcChannelManager.getInstance().unRegisterClientChannel(appRecord.getStartToken());
                            //release process and info
                            AppProcessManager.getInstance().removeFromStack(appRecord.getAppId(), true);

                        }
                        try {
                            if (connection != null) {
                                appContext.unbindService(connection);
                            }
                        } catch (Throwable e) {
                            //ignore
                        }
                        // PreloadDiedTask runs on the UI executor, outside this lock.
                        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new PreloadDiedTask(this));
                    }
                } catch (Exception e) {
                    RVLogger.e(TAG, "binderDied exception:", e);
                } finally {
                    // Runs on every path, including the early return above, so the slot ends in
                    // stateArWaiting. The next CleanWorker pass resets it to Empty if no process
                    // of that name is running.
                    markAsArWaiting(findProcessInfo(launchInfo));
                }
            }
        }
    }

    /**
     * Delivers a bundle to a container process. In the main process it picks a slot with
     * getNextLaunchInfo and starts that slot's service with the bundle under processMessageKey. In
     * a container process it forwards the bundle to the server over IPC. A null bundle is dropped.
     */
    public void sendProcessMessage(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (ProcessUtils.isMainProcess()) {
            // getNextLaunchInfo may finish an Active app's client when it has to fall back to that
            // slot.
            LaunchInfo info = getNextLaunchInfo();
            if (info != null) {
                Class<? extends IpcMsgClientService> serviceClass = info.serviceClass;
                if (serviceClass != null) {
                    Intent intent = new Intent(context, serviceClass);
                    intent.putExtra(processMessageKey, bundle);

                    context.startService(intent);
                }
            } else {
                RVLogger.e(TAG, "Next Activity is null?");
            }
        } else {
            Bundle extras = new Bundle();
            extras.putBundle(processMessageKey, bundle);
            IpcClientKernelUtils.sendMsgToServer("AriverMsg_App", 105, extras);
        }
    }

    public void scheduleDelayedTask(Context context, long delay) {
        if (workHandler == null) {
            return;
        }
        // Posts a PreLaunchTask on the work thread; it is silently skipped outside the main
        // process, where workHandler is null.
        workHandler.postDelayed(new PreLaunchTask(this, context), delay);
    }

    private String getProcessName(ProcessInfo info) {
        return buildProcessName(info.launchInfo);
    }

    /**
     * 生成activity所在进程名字
     */
    private String buildProcessName(LaunchInfo info) {
        try {
            return RVProxy.get(RVEnvironmentService.class).getApplicationContext().getPackageName() + info.processSuffix;
        } catch (Exception e) {
            return unknownProcessName;
        }
    }

    /**
     * Warms a slot's process by starting its service with the preLaunch extra. The service is only
     * started when no live binder is known. Returns false only for a null info or an exception, so
     * a slot that is already alive also gives true.
     */
    boolean preLaunchService(Context context, LaunchInfo preLaunchInfo) {
        if (preLaunchInfo == null) {
            RVLogger.d(TAG, "preLaunchService finish");
            printStatus();
            return false;
        }

        try {
            if (preLaunchInfo.binder == null || !preLaunchInfo.binder.isBinderAlive()) {
                Intent intent = new Intent();
                intent.putExtra(preLaunchKey, true);
                intent.setClass(context, preLaunchInfo.serviceClass);
                context.startService(intent);
                commitPreLaunchStart();
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "preLaunchService exception:", e);
            return false;
        } finally {
            RVLogger.d(TAG, "preLaunchService finish");
            printStatus();
        }
        return true;
    }

    /**
     * Marking a slot stateArWaiting queues it for the next release pass; appId and startToken are
     * kept so the release steps can still reach the app record.
     */
    private synchronized void markAsArWaiting(ProcessInfo process) {
        process.state = ProcessInfo.stateArWaiting;
    }

    /**
     * 从现有栈中获取一个可以用的
     */
    LaunchInfo getNextLaunchInfo() {
        synchronized (instance) {
            ProcessInfo process = null;
            try {
                if (processLimit == 0) {
                    //不起新进程
                    return null;
                }
                // A LastUsed slot likely still has a live process, so reusing it avoids a cold
                // start.
                process = getLastUsedProcessInfo();// 优先使用虽不活跃但可能存活的
                if (process != null) {
                    LaunchInfo launchInfo = process.launchInfo;
                    RVLogger.d(TAG, "Use last process: " + getProcessName(process));
                    return launchInfo;
                }
                //有空闲进程先用空闲进程
                process = getIdleProcessInfo();
                if (process != null) {
                    RVLogger.d(TAG, "Use idle process: " + getProcessName(process));
                    return process.launchInfo;
                }

                //在没达到上限的时候尝试使用完全空的进程
                process = getEmptyProcessInfo();
                // The Empty slot is fetched first but used only while Active slots are under
                // processLimit; with limit 1 and one Active slot, the Background and Active steps
                // below decide instead.
                if (countActiveProcesses() < processLimit && process != null) {
                    RVLogger.d(TAG, "Use new process: " + getProcessName(process));
                    return process.launchInfo;
                }

                process = getBackgroundProcessInfo();
                if (process != null) {
                    LaunchInfo info = process.launchInfo;
                    if (info != null) {
                        RVLogger.d(TAG, "Reuse background info: " + getProcessName(process));
                        return info;
                    }
                }
                process = getActiveProcessInfo();
                if (process != null) {
                    // 释放该容器资源
                    RVAppRecord appRecord = RVMain.getAppRecord(process.startToken);
                    if (appRecord != null) {
                        appRecord.finishClient();
                    }
                    RVLogger.d(TAG, "Fallback: Reuse info:" + getProcessName(process));
                    return process.launchInfo;
                }

                // With no usable slot, a one-shot CleanWorker is queued to release stateArWaiting
                // slots so that a later call can succeed.
                workHandler.post(new CleanWorker(true));//既然找不到提供服务的进程，就叫worker去清理一下，把没死的释放出来
                RVLogger.e(TAG, "Error, Can't find container to launch, please Check");
                return null;
            } finally {
                RVLogger.d(TAG, "getNextLaunchActivityInfo finish");
                printStatus();
            }
        }
    }

    public int getProcessLimit() {
        return processLimit;
    }

    /**
     * Matches by reference, not equals, so only the LaunchInfo objects created in the constructor
     * map to a slot.
     */
    private ProcessInfo findProcessInfo(LaunchInfo launchInfo) {
        for (ProcessInfo info : processInfos) {
            if (info.launchInfo == launchInfo) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the first slot whose appId equals the given one; an empty or null appId matches
     * none.
     */
    private ProcessInfo findProcessInfoByAppId(String appId) {
        for (ProcessInfo info : processInfos) {
            if (!TextUtils.isEmpty(appId) && appId.equals(info.appId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 当获取进程失败时还原进程状态和数据
     *
     * @param info
     */
    public void revertLaunchSetting(LaunchInfo info) {
        synchronized (instance) {
            try {
                if (info == null) {
                    return;
                }
                if (info.activityClass.equals(TriverMainActivity.class)) {
                    return;
                }
                Application appContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                ProcessInfo pInfo = findProcessInfo(info);
                if (!TriverAppStarter.isProcessRunning(appContext, getProcessName(pInfo))) {
                    setProcessState(pInfo, ProcessInfo.stateEmpty);
                } else {
                    setProcessState(pInfo, ProcessInfo.stateIdle);
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "revertLaunchSetting exception:", e);
            } finally {
                RVLogger.d(TAG, "revertLaunchSetting finish");
                printStatus();
            }
        }
    }

    /**
     * Keeps at most one death recipient per LaunchInfo. The previous recipient is unlinked and its
     * connection unbound before a new one is linked, and failures in either step are ignored.
     */
    final void linkBinderDeath(Context context, RVAppRecord record, LaunchInfo launchInfo, IBinder binder, ServiceConnection connection) {
        try {
            if (launchInfo.deathRecipient != null) {
                // Do unlink same ProcessDeathRecipient object.
                binder.unlinkToDeath(launchInfo.deathRecipient, 0);
                if (launchInfo.deathRecipient.connection != null) {
                    context.unbindService(launchInfo.deathRecipient.connection);
                }
            }
        } catch (Exception e) {
            // ignore
        }

        // Construct new Death object and do linkToDeath on.
        try {
            launchInfo.deathRecipient = new ProcessDeathRecipient(context, launchInfo, record, connection);
            binder.linkToDeath(launchInfo.deathRecipient, 0);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 选择启动进程，前一个小程序占用的进程优先复用
     *
     * @param context
     * @param record
     * @param prevRecord
     */
    public LaunchInfo chooseLaunchInfo(Context context, RVAppRecord record, RVAppRecord prevRecord) {
        // With a previous record, the slot holding that record's start token is reused and rebound
        // for the new record. If no slot holds that token, the choice falls back to
        // chooseNewLaunchInfo.
        if (prevRecord == null) {
            //If it does not have a prepared instance, get the next usable instance. If no, returns null.
            return chooseNewLaunchInfo(context, record);
        } else {
            long startToken = prevRecord.getStartToken();
            ProcessInfo prepared = null;
            // This block locks processInfos rather than the singleton, and bindLaunchProcess calls
            // addToStack while still holding it.
            synchronized (processInfos) {
                for (ProcessInfo info : processInfos) {
                    if (info == null || info.launchInfo == null || info.startToken != startToken) {
                        continue;
                    }
                    prepared = info;
                    break;
                }
                if (prepared == null) {
                    return chooseNewLaunchInfo(context, record);
                }
                try {
                    bindLaunchProcess(context, record, prepared.launchInfo);
                } catch (Exception e) {
                    RVLogger.e(TAG, "preLaunchActivity exception:", e);
                } finally {
                    RVLogger.d(TAG, "preLaunchActivity finish");
                    printStatus();
                }
            }
            return prepared.launchInfo;
        }
    }


    /**
     * Applies remote switches, handles AR apps, picks a slot, then starts and binds its service.
     * Returns the LaunchInfo only when binding went through; otherwise the slot is reverted and
     * null is returned.
     */
    public LaunchInfo chooseNewLaunchInfo(Context context, RVAppRecord record) {
        boolean singleMode = false;//已有服务单进程兜底
        Map<String, String> triverCommonMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (triverCommonMap != null) {
            try {
                String appId = record.getAppId();
                String stopAllMultiProcess = triverCommonMap.get("triverStopAllMultiProcess");
                // "true" in any case for triverStopAllMultiProcess sets processLimit to 0. That
                // value stays after this call, so getNextProcessName and getNextLaunchInfo also
                // return null until initProcessLimits runs again.
                if ("true".equalsIgnoreCase(stopAllMultiProcess)) {
                    processLimit = 0;
                    return null;
                } else {
                    String stopMultiProcessList = triverCommonMap.get("triverStopMultiProcessAppId");
                    if (!TextUtils.isEmpty(stopMultiProcessList)) {
                        // The list is split on commas without trimming. For example, "a,b" blocks
                        // apps "a" and "b", but "a, b" blocks "a" and " b".
                        String[] appIdList = stopMultiProcessList.split(",");
                        for (String elem : appIdList) {
                            if (appId.equals(elem)) {
                                return null;
                            }
                        }
                    }
                }
                // Unlike the stop switch, this check is case-sensitive. It caps processLimit at 1
                // and makes the launch use a LaunchInfo built here rather than a slot chosen from
                // the table.
                if ("true".equals(triverCommonMap.get("triverSingleMultiProcessMode"))) {
                    processLimit = 1;
                    singleMode = true;
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "getNextLaunchActivityInfo error", e);
            }
        }
        LaunchInfo info = null;
        boolean launched = false;
        try {
            synchronized (instance) {
                String appId = record.getAppId();
                try {
                    if (arEnabled && !TextUtils.isEmpty(appId) && arAppIds != null) {
                        for (String arAppId : arAppIds) {
                            if (appId.equals(arAppId)) {
                                // AR apps always go to the tail slot (wml5). If that slot is still
                                // waiting for release, a ProcessInitTask is put at the front of
                                // the work queue and this thread waits up to 1 second on arLock
                                // for killForArProcess to notify.
                                ProcessInfo process = getTailProcessInfo();
                                if (process.state == ProcessInfo.stateArWaiting) {
                                    synchronized (arLock) {
                                        RVLogger.d(TAG, "AR process is in wait list, we need to wait");
                                        workHandler.postAtFrontOfQueue(new ProcessInitTask(this, context));//加到最前面，立即响应
                                        arLock.wait(1000);//等认为进程已经死亡的那个结束
                                    }
                                }
                                RVLogger.d(TAG, "Ready to start Ar mimiapp");
                                info = process.launchInfo;
                            }
                        }
                    }
                } catch (Exception e) {
                    RVLogger.e(TAG, "AR launch exception:", e);
                }
                if (info == null) {// 种种办法取不出来才选常规专用
                    if (singleMode) {
                        // The single-mode LaunchInfo is a new object, so findProcessInfo, which
                        // compares references, finds no slot for it.
                        info = new LaunchInfo();
                        info.activityClass = TriverSubActivity.class;
                        info.serviceClass = IpcMsgClientService.IpcMsgClientService1.class;
                        info.processSuffix = ":wml1";
                    } else {
                        info = getNextLaunchInfo();//找到一个可用进程
                    }
                }
                if (info != null) {
                    // ProcessStartTask is put at the front of the work queue so that it runs
                    // before any pending clean pass.
                    workHandler.postAtFrontOfQueue(new ProcessStartTask(this, info, appId));
                }
                if (info != null) {
                    bindLaunchProcess(context, record, info);
                    // Restarts the periodic clean loop, which pauses itself when no slot is Active
                    // or waiting for release.
                    resumeCleaning();
                    launched = true;
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "preLaunchActivity exception:", e);
        } finally {
            RVLogger.d(TAG, "preLaunchActivity finish");
            printStatus();
        }
        if (launched) {
            return info;
        }
        if (info != null) {
            // Reached when info was chosen but binding threw; revertLaunchSetting returns the slot
            // to Empty or Idle by checking its process.
            revertLaunchSetting(info);//Reset the pid corresponding
        }
        return null;
    }

    // Start service and bind service.
    private void bindLaunchProcess(final Context context, final RVAppRecord record, final LaunchInfo info) {
        Intent activityIntent = new Intent();
        activityIntent.setClass(context, info.serviceClass);


        // The service is started before binding so that it keeps running after the connection is
        // unbound.
        context.startService(activityIntent);//绑定关系建立之前必须把服务拉起来
        final IpcServiceConnection connection = new IpcServiceConnection(this, record, info, context);

        context.bindService(activityIntent, connection, Context.BIND_AUTO_CREATE);
        // The slot is recorded as Active for this app right after bindService returns, before the
        // connection reports back.
        addToStack(record.getAppId(), record.getStartToken(), info);

        RVLogger.d(TAG, "preLaunchActivity: " + info.activityClass);

        // Monitor launch activity finish.
        try {
            Map<String, Object> otherParams = new HashMap<>();
            otherParams.put("targetProcess", buildProcessName(info));
            // Logs the chosen target process, with the app's main URL when an app model is present
            // and an empty string otherwise.
            RVProxy.get(RVMonitor.class).flowLog(chooseLaunchActivityFinishEvent, "choose launch activity finish", "process", record.getAppId(),
                    record.getAppModel() != null && record.getAppModel().getAppInfoModel() != null ? record.getAppModel().getAppInfoModel().getMainUrl() : "", otherParams);
        } catch (Exception e) {
            RVLogger.e(TAG, "bindIPC ", e);
        }
    }

    //记录进程被该小程序占用
    private void addToStack(String appId, long startToken, LaunchInfo info) {
        if (info == null) {
            RVLogger.d(TAG, "addStack finish");
            printStatus();
            return;
        }

        try {
            RVLogger.d(TAG, "addStack:" + info.activityClass + " " + appId);
            ProcessInfo process = findProcessInfo(info);
            process.state = ProcessInfo.stateActive;
            process.appId = appId;
            process.startToken = startToken;

        } catch (Exception e) {
            RVLogger.e(TAG, "addStack exception:", e);
        } finally {
            RVLogger.d(TAG, "addStack finish");
            printStatus();
        }
    }

    //小程序退出时更新其所在进程的状态
    public void removeFromStack(String appId, boolean totalFinish) {
        synchronized (instance) {
            try {
                RVLogger.d(TAG, "removeFromStack:" + appId);
                ProcessInfo process = findProcessInfoByAppId(appId);
                if(process != null){

                    String processName = getProcessName(process);
                    LaunchInfo info = process.launchInfo;
                    if (!TextUtils.isEmpty(processName) && info != null) {
                        RVLogger.d(TAG, "removeFromStack:" + processName);
                        // The slot's recent task entry is removed in every case, whatever state
                        // the slot moves to.
                        removeFromRecentTasks(info.activityClass);
                        if (totalFinish == true) {
                            setProcessState(process, ProcessInfo.stateEmpty);
                        } else {
                            boolean arUsing = false;
                            if (arEnabled && !TextUtils.isEmpty(appId) && arAppIds != null) {
                                for (String arAppId : arAppIds) {
                                    if (appId.equals(arAppId)) {
                                        RVLogger.d(TAG, "release ar process:" + getProcessName(process));
                                        // The AR slot is queued for release, extra idle slots are
                                        // trimmed, and a ContextInitTask is posted after 500 ms on
                                        // the work thread.
                                        markAsArWaiting(process);
                                        recycleProcesses(false);
                                        workHandler.postDelayed(new ContextInitTask(this), 500);
                                        arUsing = true;
                                        break;
                                    }
                                }
                            }
                            if (!arUsing) {
                                ProcessInfo last = getLastUsedProcessInfo();
                                if (last != null && !last.launchInfo.equals(info)) {
                                    // With another slot already LastUsed, this one is parked as
                                    // Idle only while Idle plus LastUsed slots are under the cap.
                                    // For example, with idleProcessLimit 1 and one LastUsed slot,
                                    // the count is 1, which is not below 1, so this slot is queued
                                    // for release.
                                    if (countIdleAndLastProcesses() >= idleProcessLimit) {
                                        markAsArWaiting(process);
                                    } else {
                                        setProcessState(process, ProcessInfo.stateIdle);//将活动进程退化为空闲进程
                                    }
                                } else if (!(last != null && last.launchInfo.equals(info)) && last == null) {
                                    // Reached only when no slot is LastUsed; this slot then
                                    // becomes LastUsed. If the LastUsed slot is this same slot,
                                    // neither branch changes it.
                                    setProcessState(process, ProcessInfo.stateLastUsed);
                                }
                                //检查回收任务
                                recycleProcesses(false);
                            }
                        }
                    } else {
                        RVLogger.e(TAG, "removeFromStack:Can't find target in sActivityStack?");
                    }
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "removeFromStack exception:", e);
            } finally {
                RVLogger.d(TAG, "removeFromStack finish");
                printStatus();
            }
        }
    }

    //空闲进程超过上限（或强制）时标记为待释放
    private void recycleProcesses(boolean force) {
        synchronized (instance) {
            for (ProcessInfo info : processInfos) {
                if (info.state == ProcessInfo.stateIdle) {
                    if (force || countIdleAndLastProcesses() > idleProcessLimit) {
                        markAsArWaiting(info);
                    }
                }
            }
            for (ProcessInfo info : processInfos) {
                if (info.state == ProcessInfo.stateLastUsed) {
                    if (force || countIdleAndLastProcesses() > idleProcessLimit) {
                        markAsArWaiting(info);
                    }
                }
            }
        }

    }

    /**
     * 释放后台进程
     */
    final void cleanBackgroundProcesses() {
        synchronized (instance) {
            for (ProcessInfo info : processInfos) {
                if (info.state == ProcessInfo.stateBackground) {
                    markAsArWaiting(info);
                }
            }
            workHandler.post(new CleanWorker(true));
        }
    }

    /**
     * Every transition through here drops the slot's app binding, so a reused slot never carries
     * the previous app's id or token.
     */
    static void setProcessState(ProcessInfo process, int state) {
        process.appId = null;
        process.startToken = 0;
        process.state = state;
    }

    /**
     * Release pass. It first matches slot states to the processes actually running, then releases
     * each stateArWaiting slot by unlinking, messaging, unbinding, stopping and killing. Unless
     * built with runOnce, it reschedules itself every 15 seconds while any slot is Active or
     * waiting.
     */
    class CleanWorker implements Runnable {
        boolean runOnce = false;

        public CleanWorker() {
            runOnce = false;
        }

        public CleanWorker(boolean once) {
            runOnce = once;
        }

        /**
         * Full reset of a slot: the binder and death recipient are cleared, and the slot becomes
         * Empty.
         */
        private void releaseProcessInfo(ProcessInfo info) {
            info.launchInfo.binder = null;
            info.launchInfo.deathRecipient = null;
            AppProcessManager.setProcessState(info, ProcessInfo.stateEmpty);
        }

        @Override
        public void run() {
            try {
                RVLogger.d(TAG, "CleanWorker in");
                // Idle and LastUsed slots over the cap are queued for release before the release
                // loop.
                if (countIdleAndLastProcesses() > idleProcessLimit) {// 空闲的进程大于上限
                    RVLogger.d(TAG, "ready clear idle");
                    recycleProcesses(false);
                }
                Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                if (context != null) {
                    // check if process is still running
                    for (ProcessInfo info : processInfos) {
                        String processName = getProcessName(info);
                        // A running process in an Empty slot has no app bound to it, so it is
                        // queued for release; a non-Empty slot whose process is gone is reset to
                        // Empty.
                        if (info.state == ProcessInfo.stateEmpty && TriverAppStarter.isProcessRunning(context, processName)) {
                            info.state = ProcessInfo.stateArWaiting;
                        } else if (!TriverAppStarter.isProcessRunning(context, processName) && info.state != ProcessInfo.stateEmpty) {
                            // 进程已不在，重置为空
                            AppProcessManager.setProcessState(info, ProcessInfo.stateEmpty);
                        }
                    }

                    // Only slots already in stateArWaiting at this point are released in this
                    // pass.
                    Map<String, ProcessInfo> nameToInfoMapping = new HashMap<>();
                    List<ProcessInfo> needToCleanProcesses = new ArrayList<>();
                    for (ProcessInfo info : processInfos) {
                        if (info.state == ProcessInfo.stateArWaiting) {
                            nameToInfoMapping.put(getProcessName(info), info);
                            needToCleanProcesses.add(info);//释放的就是状态为stateArWaiting的进程
                        }
                    }

                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
                    Map<String, ActivityManager.RunningAppProcessInfo> nameToRunningAppProcessInfos = new HashMap<>();
                    // Running processes are indexed by name so each slot's pid can be found
                    // without a second query.
                    for (ActivityManager.RunningAppProcessInfo app : runningAppProcessInfos) {
                        if (!TextUtils.isEmpty(app.processName)) {
                            nameToRunningAppProcessInfos.put(app.processName, app);
                        }
                    }

                    for (ProcessInfo info : needToCleanProcesses) {
                        // When AR is enabled the tail slot is skipped here; killForArProcess
                        // releases it instead.
                        if (!arEnabled || !info.launchInfo.equals(getTailProcessInfo().launchInfo)) {
                            String processName = getProcessName(info);
                            // A slot with no running process is simply reset; the release steps
                            // below are only for live processes.
                            if (!nameToRunningAppProcessInfos.containsKey(processName)) {
                                RVLogger.d(TAG, "remove dead process: " + info.launchInfo.processSuffix);
                                // 释放资源
                                releaseProcessInfo(info);
                                continue;
                            }

                            try {
                                RVLogger.d(TAG, "release process: " + info.launchInfo.processSuffix);
                                // 尝试1
                                try {
                                    RVLogger.d(TAG, "Try to unlinkToDeath");
                                    // 解除绑定
                                    if (info != null && info.launchInfo.binder != null && info.launchInfo.deathRecipient != null) {
                                        info.launchInfo.binder.unlinkToDeath(info.launchInfo.deathRecipient, 0);
                                    }
                                } catch (Throwable t) {
                                    // Ignore
                                }
                                // 尝试2
                                try {
                                    RVLogger.d(TAG, "Try to release resource");
                                    // Tells the client of the app record kept in the death
                                    // recipient to release its resources. Any Throwable, including
                                    // a missing recipient, is ignored so that the later steps
                                    // still run.
                                    IpcServerUtils.sendMsgToClient("",
                                            info.launchInfo.deathRecipient.appRecord.getStartToken(), 201, "triver_process", null);
                                } catch (Throwable t) {
                                    // Ignore
                                }
                                // 尝试3
                                try {
                                    if (info.launchInfo.deathRecipient != null && info.launchInfo.deathRecipient.connection != null) {
                                        context.unbindService(info.launchInfo.deathRecipient.connection);
                                    }
                                    Intent activityIntent = new Intent();
                                    activityIntent.setClass(context, info.launchInfo.serviceClass);
                                    context.stopService(activityIntent);
                                } catch (Exception e) {
                                    // Ignore
                                }
                                // 尝试4
                                try {
                                    //移除太久未使用的进程对应的托管
                                    removeFromRecentTasks(info.launchInfo.activityClass);
                                    removeActivityProxyAndFinish(info.launchInfo.deathRecipient.appRecord.getAppId());
                                } catch (Exception e) {
                                    // Ignore
                                }
                                // 尝试5
                                try {
                                    // wml1 is set Idle instead of being killed. The return ends
                                    // the whole pass, so slots after it in needToCleanProcesses
                                    // wait for the next run, while the finally blocks still run.
                                    if (isWml1Process(info)) {
                                        // H5可能运行在1号进程中，不杀它
                                        RVLogger.d(TAG, "Skip wml1 release, because H5 may run in this process");
                                        info.launchInfo.binder = null;
                                        info.launchInfo.deathRecipient = null;
                                        // 这里改为Idle而不是Empty
                                        AppProcessManager.setProcessState(info, ProcessInfo.stateIdle);
                                        return;
                                    }

                                    // The pid comes from the running-process snapshot taken
                                    // earlier in this pass.
                                    int pid = nameToRunningAppProcessInfos.get(processName).pid;
                                    RVLogger.d(TAG, "kill process: " + info.launchInfo.processSuffix + " " + pid);
                                    android.os.Process.killProcess(pid);
                                } catch (Exception e) {
                                    RVLogger.w(Log.getStackTraceString(e));
                                }
                                try {
                                    Map<String, Object> otherParams = new HashMap<>();
                                    otherParams.put("targetProcess", getProcessName(info));
                                    RVProxy.get(RVMonitor.class).flowLog(releaseProcessFinishEvent, "releaseProcess finish", "process", "", "", otherParams);
                                } catch (Exception e) {
                                    // Ignore
                                }
                            } finally {
                                // 尝试6
                                Thread.sleep(1000);
                                synchronized (instance) {
                                    // 无论进程意外死了还是被我们手动杀了，都归到可用等着复用
                                    if (!TriverAppStarter.isProcessRunning(context, getProcessName(info))
                                            || processLimit == 1) {
                                        releaseProcessInfo(info);
                                    } else {
                                        if (!isWml1Process(info)) {
                                            RVLogger.e(TAG, "Try to kill " + info.launchInfo.processSuffix + " but we fail");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "CleanWorker exception:", e);
            } finally {
                // One-shot passes never reschedule, so only the shared cleanWorker keeps the
                // periodic loop going.
                if (runOnce) {
                    RVLogger.d(TAG, "use once");
                    return;
                }
                // Rescheduling 15 seconds later continues only while a slot is Active or waiting
                // for release; otherwise the loop pauses until resumeCleaning posts it again.
                if (getActiveProcessInfo() != null || getArProcessInfo() != null) {
                    workHandler.postDelayed(cleanWorker, 1000 * 15);
                } else {
                    RVLogger.d(TAG, "pause clean");
                    workHandler.removeCallbacks(cleanWorker);
                }
            }
        }
    }

    /**
     * The wml1 slot is treated specially because H5 pages may run in that process.
     */
    private static boolean isWml1Process(ProcessInfo info) {
        return info.launchInfo.processSuffix.equals(":wml1");
    }
    /**
     * Does nothing outside the main process, where no work thread exists.
     */
    private void resumeCleaning() {
        if (workThread != null && workThread.isAlive()) {
            RVLogger.d(TAG, "resume clean");
            workHandler.postDelayed(cleanWorker, 1000 * 15);
        }
    }

    /**
     * Marks the app's slot Background so getNextLaunchInfo may reuse it and
     * cleanBackgroundProcesses may release it. An appId with no slot ends in the catch, which logs
     * it.
     */
    public void moveToBackground(String appId) {
        synchronized (instance) {
            try {
                RVLogger.d(TAG, "moveToBackground:" + appId);
                ProcessInfo activityInfo = findProcessInfoByAppId(appId);
                if (activityInfo.launchInfo != null) {
                    activityInfo.state = ProcessInfo.stateBackground;
                } else {
                    RVLogger.e(TAG, "moveToBackground:Can't find target in sActivityStack?");
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "moveToBackground exception:", e);
            } finally {
                RVLogger.d(TAG, "moveToBackground finish");
                printStatus();
            }
        }
    }

    /**
     * Marks the app's slot Active again, which counts it against processLimit and keeps the
     * periodic cleaner running.
     */
    public void moveToForeground(String appId) {
        synchronized (instance) {
            try {
                RVLogger.d(TAG, "moveToForeground:" + appId);
                ProcessInfo activityInfo = findProcessInfoByAppId(appId);
                if (activityInfo.launchInfo != null) {
                    activityInfo.state = ProcessInfo.stateActive;
                } else {
                    RVLogger.e(TAG, "moveToForeground:Can't find target in sActivityStack?");
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "moveToForeground exception:", e);
            } finally {
                RVLogger.d(TAG, "moveToForeground finish");
                printStatus();
            }
        }
    }

    private ProcessInfo getActiveProcessInfo() {
        return findProcessInfoByState(ProcessInfo.stateActive);
    }

    private ProcessInfo getBackgroundProcessInfo() {
        return findProcessInfoByState(ProcessInfo.stateBackground);
    }

    final ProcessInfo getEmptyProcessInfo() {
        return findProcessInfoByState(ProcessInfo.stateEmpty);
    }

    final ProcessInfo getIdleProcessInfo() {
        return findProcessInfoByState(ProcessInfo.stateIdle);
    }

    final ProcessInfo getLastUsedProcessInfo() {
        return findProcessInfoByState(ProcessInfo.stateLastUsed);
    }

    private ProcessInfo getArProcessInfo() {
        return findProcessInfoByState(ProcessInfo.stateArWaiting);
    }

    /**
     * Returns the first match in table order, so with several matches the lowest numbered slot
     * wins.
     */
    private ProcessInfo findProcessInfoByState(int state) {
        for (ProcessInfo info : processInfos) {
            if (info.state == state) {
                return info;
            }
        }
        return null;
    }

    static int countEmptyProcesses() {
        return countProcessesByState(ProcessInfo.stateEmpty);
    }

    /**
     * The cap in idleProcessLimit covers both parked states together.
     */
    private static int countIdleAndLastProcesses() {
        return countProcessesByState(ProcessInfo.stateIdle) + countProcessesByState(ProcessInfo.stateLastUsed);
    }

    static int countActiveProcesses() {
        return countProcessesByState(ProcessInfo.stateActive);
    }

    private static int countProcessesByState(int state) {
        int count = 0;
        for (ProcessInfo info : processInfos) {
            if (info.state == state) {
                count++;
            }
        }
        return count;
    }

    /**
     * The last slot (wml5) is the one reserved for AR apps.
     */
    public static ProcessInfo getTailProcessInfo() {
        return processInfos.get(processInfos.size() - 1);
    }

    /**
     * Needs API 21 or above for getAppTasks. The first app task whose base component class name
     * equals the activity's canonical name, ignoring case, is finished and removed, and the method
     * returns true; otherwise it returns false.
     */
    private boolean removeFromRecentTasks(Class activityClass) {
        if (activityClass == null) {
            return false;
        }

        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        try {
            // 只有L以上才可用
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                    ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();

                    if (taskInfo != null && taskInfo.baseIntent != null
                            && taskInfo.baseIntent.getComponent() != null) {
                        String className = taskInfo.baseIntent.getComponent().getClassName();
                        if (activityClass.getCanonicalName().equalsIgnoreCase(className)) {
                            task.finishAndRemoveTask();
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "removeFromRecentTasksList exception", t);
        }

        return false;
    }

    /**
     * Dumps each slot's suffix, state, appId and token to the debug log; most state-changing
     * methods call it in their finally block.
     */
    final void printStatus() {
        try {
            RVLogger.d(TAG, "=========printStatus start==========");
            for (ProcessInfo process : processInfos) {
                RVLogger.d(TAG, process.toString());
            }
            RVLogger.d(TAG, "=========printStatus end==========");
        } catch (Exception e) {
            RVLogger.e(TAG, "printStatus exception:", e);
        }
    }

    /**
     * Returns the token of the first slot bound to appId, or -1 when there is none or the appId is
     * empty.
     */
    public long getStartToken(String appId) {
        RVLogger.d(TAG, "getStartToken:" + appId);
        for (ProcessInfo info : processInfos) {
            if (!TextUtils.isEmpty(appId) && appId.equals(info.appId)) {
                return info.startToken;
            }
        }

        return -1;
    }

    /**
     * Sets the kind on every slot bound to appId; an empty appId changes nothing.
     */
    public static void setProcessKind(String appId, int processKind) {
        for (ProcessInfo info : processInfos) {
            if (!TextUtils.isEmpty(appId) && appId.equals(info.appId)) {
                info.processKind = processKind;
            }
        }
    }

    /**
     * -1 never matches. Because processKind starts at 0, a query for 0 matches any slot that was
     * never given a kind.
     */
    public static boolean isTriverTask(int processKind) {
        if (processKind == -1) {
            return false;
        }
        try {
            for (ProcessInfo info : processInfos) {
                if (info.processKind == processKind) {
                    return true;
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "isTriverTask error", e);
        }
        return false;
    }

    public static int getActiveProcessCount() {
        return countActiveProcesses();
    }

    /**
     * Replaces the proxy for appId. Any previous proxy that is still alive is finished first, so
     * each appId has at most one live proxy.
     */
    static void addActivityProxy(String appId, Activity activity) {

        try {
            WeakReference<Activity> weakReference = activityProxies.remove(appId);
            if (weakReference != null) {
                Activity proxyActivity = weakReference.get();
                if (proxyActivity != null) {
                    //防止在进程被杀死后,无法removeActivityProxy,而造成内存持续泄漏
                    proxyActivity.finish();
                }
            }
            weakReference = new WeakReference<>(activity);
            activityProxies.put(appId, weakReference);

        } catch (Exception e) {
            RVLogger.e(TAG, "addProxy error", e);
        }

    }

    /**
     * Removes the proxy for appId and finishes its activity; any exception is only logged.
     */
    public static void removeActivityProxyAndFinish(String appId) {

        try {
            WeakReference<Activity> weakReference = activityProxies.remove(appId);
            if (weakReference != null) {
                Activity aliveActivity = weakReference.get();
                //防止在进程被杀死后,无法removeActivityProxy,而造成内存持续泄漏
                aliveActivity.finish();
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "removeProxyAndFinish error", e);
        }
    }

    /**
     * 返回所有活跃进程的startToken，没有时返回null
     */
    public List<Long> getActiveStartTokens() {
        List<Long> startTokens = new ArrayList<>();
        for (AppProcessManager.ProcessInfo info : processInfos) {
            if (info.state == AppProcessManager.ProcessInfo.stateActive) {
                startTokens.add(info.startToken);
            }
        }
        if (startTokens.size() != 0) {
            return startTokens;
        } else {
            return null;
        }
    }

    /**
     * Releases the AR tail slot when AR is enabled and that slot is waiting. The steps match
     * CleanWorker's, and the finally block resets the slot and wakes the thread waiting in
     * chooseNewLaunchInfo.
     */
    void killForArProcess(Context context) {
        if (context == null) {
            return;
        }
        RVLogger.d(TAG, "killForArProcess");
        if (arEnabled && getTailProcessInfo().state == ProcessInfo.stateArWaiting) {
            if (getTailProcessInfo().state == ProcessInfo.stateEmpty) {
                try {
                    RVLogger.d(TAG, "notify ar dead");
                    synchronized (arLock) {
                        arLock.notifyAll();
                    }
                } catch (Exception e) {
                    // Ignore
                }
                return;
            }
            ProcessInfo process = getTailProcessInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();

            // pid stays 0 when no running process has the slot's name; the method then returns
            // without notifying, so the waiter in chooseNewLaunchInfo wakes only when its
            // one-second wait ends.
            int pid = 0;
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
                if (!TextUtils.isEmpty(info.processName) && info.processName.equals(getProcessName(process))) {
                    pid = info.pid;
                }
            }
            if (pid == 0) {
                RVLogger.e("Can't find AR process pid");
                return;
            }
            try {
                RVLogger.d(TAG, "release ar process: " + process.launchInfo.processSuffix);
                try {
                    RVLogger.d(TAG, "Try to unlinkToDeath");
                    // 解除绑定
                    if (process != null && process.launchInfo.binder != null && process.launchInfo.deathRecipient != null) {
                        process.launchInfo.binder.unlinkToDeath(process.launchInfo.deathRecipient, 0);
                    }
                } catch (Throwable t) {
                    // Ignore
                }
                // 尝试2
                try {
                    RVLogger.d(TAG, "Try to release resource");
                    // Sends the release message to the client of the app record kept in the death
                    // recipient; failures are ignored so that unbinding and killing still run.
                    IpcServerUtils.sendMsgToClient("",
                            process.launchInfo.deathRecipient.appRecord.getStartToken(), 201, "triver_process", null);
                } catch (Throwable t) {
                    // Ignore
                }
                // 尝试3
                try {
                    if (process.launchInfo.deathRecipient != null && process.launchInfo.deathRecipient.connection != null) {
                        context.unbindService(process.launchInfo.deathRecipient.connection);
                    }
                    Intent activityIntent = new Intent();
                    activityIntent.setClass(context, process.launchInfo.serviceClass);
                    context.stopService(activityIntent);
                } catch (Exception e) {
                    // Ignore
                }
                // 尝试4
                try {
                    //移除太久未使用的进程对应的托管
                    removeFromRecentTasks(process.launchInfo.activityClass);
                    removeActivityProxyAndFinish(process.launchInfo.deathRecipient.appRecord.getAppId());
                } catch (Exception e) {
                    // Ignore
                }
                try {
                    RVLogger.d(TAG, "kill ar process: " + process.launchInfo.processSuffix + " " + pid);
                    android.os.Process.killProcess(pid);
                } catch (Exception e) {
                    RVLogger.w(Log.getStackTraceString(e));

                }
                try {
                    Map<String, Object> otherParams = new HashMap<>();
                    otherParams.put("targetProcess", getProcessName(process));
                    RVProxy.get(RVMonitor.class).flowLog(releaseProcessFinishEvent, "releaseProcess finish", "process", "", "", otherParams);
                } catch (Exception e) {
                    // Ignore
                }

            } finally {
                try {
                    // The reset and notifyAll happen under arLock, so a thread woken in
                    // chooseNewLaunchInfo sees the slot already Empty.
                    synchronized (arLock) {
                        RVLogger.d(TAG, "AR killed, notify ar dead");
                        process.launchInfo.binder = null;
                        process.launchInfo.deathRecipient = null;
                        setProcessState(process, ProcessInfo.stateEmpty);
                        arLock.notifyAll();// 告诉等在初始化处的线程我已经死掉了
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
    }
}
