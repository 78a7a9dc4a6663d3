/*
 * Samples FPS, CPU and memory and reports each reading through TraceDataReporter, tagged with the
 * active page URI. startMonitor starts a HandlerThread whose handler runs this object again and
 * again: each pass waits about 250 ms, reports according to the tick counter, and posts itself
 * again while running is true. The FPS sampler is started and stopped on the main thread.
 */
package com.alibaba.ariver.tracedebug.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;

import unnamed.CpuSampler;
import unnamed.FpsSampler;
import unnamed.MemorySampler;

/**
 * 监测页面 cpu/mem/fps
 */
public class PerfMonitor implements Runnable {

    FpsSampler fpsSampler;
    private CpuSampler cpuSampler;
    private MemorySampler memSampler;
    private TraceDataReporter reporter;
    private App app;
    /**
     * tick 为循环计数器
     */
    private int tick = 0;
    private final int cpuPeriod = 10;
    private final int fpsPeriod = 2;
    private int waitMillis = 250;
    private boolean monitorEnabled;
    private final Object waitLock = new Object();
    private Handler monitorHandler;
    private HandlerThread monitorThread;
    private volatile boolean running;

    public PerfMonitor(App app, TraceDataReporter reporter) {
        this.app = app;
        this.reporter = reporter;
        cpuSampler = new CpuSampler();
        AppContext appContext = app.getAppContext();
        if (null != appContext) {
            // Without an app context no memory sampler exists, and reportMem does nothing.
            memSampler = new MemorySampler(appContext.getContext());
        }
        fpsSampler = new FpsSampler();
        TraceDebugProxy proxy = RVProxy.get(TraceDebugProxy.class);
        monitorEnabled = !proxy.disableDefaultNativePerfCollector(app.getAppId());
    }

    public boolean isRunning() {
        return running;
    }

    public void startMonitor() {
        if (monitorEnabled) {
            // This check turns repeated calls into no-ops, such as the call from onConnected after
            // install has already started the monitor.
            if (!running) {
                monitorThread = new HandlerThread("TraceDebugMonitor");
                monitorThread.start();
                monitorHandler = new Handler(monitorThread.getLooper());
                ExecutorUtils.runOnMain(new StartSamplerTask(this));
                monitorHandler.post(this);
                // running is set after the post, but the first pass waits about 250 ms before
                // reading it, so the loop keeps going.
                running = true;
            }
        }
    }

    public void stopMonitor() {
        if (running) {
            ExecutorUtils.runOnMain(new StopSamplerTask(this));
            // Clearing running stops the next re-post, and removing callbacks drops any pass that
            // is already queued.
            running = false;
            monitorThread.quit();
            monitorHandler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        synchronized (waitLock) {
            try {
                // Blocks the monitor thread for up to waitMillis between passes; an interrupt only
                // ends the wait early.
                waitLock.wait(waitMillis);
            } catch (InterruptedException ie) {
            }
        }

        if (tick % fpsPeriod == 0) {
            reportFps();
        }

        if (tick % cpuPeriod == 0) {
            reportCpu();
            reportMem();
            // Setting tick to 1, which becomes 2 after the increment, restarts the count. Tick 0
            // reports all three metrics, and later passes see ticks 2 through 10, so CPU and
            // memory are reported every ninth pass, about 2.25 s of waiting.
            tick = 1;
        }

        tick++;

        if (running) {
            monitorHandler.post(this);
        }
    }

    private void reportFps() {
        if (fpsSampler != null) {
            int fps = fpsSampler.getFps();
            Page page = app.getActivePage();
            reporter.sendFPS("", String.valueOf(fps), page == null ? "" : page.getPageURI());
        }
    }

    private void reportMem() {
        if (memSampler != null) {
            String mem = memSampler.getMemoryUsage();
            Page page = app.getActivePage();
            reporter.sendMem("", mem, page == null ? "" : page.getPageURI());
        }
    }

    private void reportCpu() {
        if (cpuSampler != null) {
            String cpu = cpuSampler.getCpuUsage();
            // A null reading is dropped; any value passed on must be integer text, because
            // sendMetric parses it with Integer.valueOf.
            if (cpu == null) {
                return;
            }
            Page page = app.getActivePage();
            reporter.sendCpu("", cpu, page == null ? "" : page.getPageURI());
        }
    }

}
