/*
 * Measures durations with System.currentTimeMillis and commits them to AppMonitor:
 * registerMonitors declares three module and point pairs, page and H5 timings share the
 * pageStartTimes map keyed by page name or URL, and startup timing chains recordStep calls from
 * startStepTimer into stepDurations. A start call has to come before its commit, because a commit
 * with no recorded start sends nothing. commitStartUp sends every recorded step in a single commit
 * and then resets the step state. All state is static and shared by every caller.
 */
package com.taobao.cun.bundle.foundation.trace;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.RuntimeConfig;

/**
 * 页面、H5 及启动各阶段的耗时统计
 */
@Deprecated
public class PerformanceTimer {

	/**
	 * Start times in milliseconds keyed by page name or H5 URL; both kinds share this map, so a
	 * page name equal to a URL would overwrite the other's start. A value of 0 marks a page whose
	 * response was already committed.
	 */
	public final static Map<String, Long> pageStartTimes = new HashMap<String, Long>();

	/**
	 * Milliseconds spent in each startup step, keyed by step name; a repeated step name keeps only
	 * its latest duration.
	 */
	public final static Map<String, Long> stepDurations = new HashMap<String, Long>();

	/**
	 * Time of the previous startup step; 0 means the step timer is not running, which makes
	 * recordStep do nothing.
	 */
	public static long lastStepTime = 0;

	public static void registerMonitors() {
		DimensionSet dimensionSet = DimensionSet.create();
		dimensionSet.addDimension(TraceKeys.DimensionKeys.PAGE);
		MeasureSet measureSet = MeasureSet.create();
		measureSet.addMeasure(com.taobao.cun.bundle.foundation.trace.TraceKeys.StartUpKeys.TIME);
		// Page timing registers module PagePerformance, point PageResponse, dimension page and
		// measure time, the same names commitPageResponse commits with.
		AppMonitor.register(com.taobao.cun.bundle.foundation.trace.TraceKeys.PerformanceKeys.PAGE_PERFORMANCE,
				com.taobao.cun.bundle.foundation.trace.TraceKeys.ResponseKeys.PAGE_RESPONSE, measureSet, dimensionSet);

		DimensionSet h5DimensionSet = DimensionSet.create();
		h5DimensionSet.addDimension(TraceKeys.DimensionKeys.PAGE_URL);
		MeasureSet h5Mesures = MeasureSet.create();
		h5Mesures.addMeasure(com.taobao.cun.bundle.foundation.trace.TraceKeys.StartUpKeys.RESPONSE_TIME);
		AppMonitor.register(com.taobao.cun.bundle.foundation.trace.TraceKeys.PerformanceKeys.H5_PERFORMANCE,
				com.taobao.cun.bundle.foundation.trace.TraceKeys.ResponseKeys.H5_NATIVE_RT, h5Mesures, h5DimensionSet);

		MeasureSet startUpMeasureSet = MeasureSet.create();
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.APP_CONFIG);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.APP_MONITOR);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.BUNDLES);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.DEVICE_INFO);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.HOT_PATCH);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.MTOP);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.MULTI_DEX);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.NETWORK);
		startUpMeasureSet.addMeasure(TraceKeys.StartUpKeys.UT);
		// For startup the ResponseKeys value comes first and the PerformanceKeys value second, the
		// same order commitStartUp uses, and no dimension set is registered.
		AppMonitor.register(TraceKeys.ResponseKeys.PROCESS_TRACK, TraceKeys.PerformanceKeys.START_UP,
				startUpMeasureSet, null);
	}

	public static void startPageTiming(String pageName) {
		putPageStart(pageName, System.currentTimeMillis());
	}

	public static void putPageStart(String pageName, long pageStartTime) {
		pageStartTimes.put(pageName, pageStartTime);
	}

	public static void commitPageResponse(String pageName) {
		Long startTime = pageStartTimes.get(pageName);
		// A missing or zero start means no start since the last commit, so nothing is sent; e.g. a
		// start at 1000 and a commit at 1350 sends time 350, after which the key is set to 0
		// instead of removed.
		if (startTime != null && startTime > 0) {
			long endTime = System.currentTimeMillis();
			long responseTime = endTime - startTime;

			DimensionValueSet dimensions = DimensionValueSet.create();
			dimensions.setValue(TraceKeys.DimensionKeys.PAGE, pageName);
			AppMonitor.Stat.commit(TraceKeys.PerformanceKeys.PAGE_PERFORMANCE,
					TraceKeys.ResponseKeys.PAGE_RESPONSE,dimensions,
					MeasureValueSet.create().setValue(TraceKeys.StartUpKeys.TIME, responseTime));

			// reset
			pageStartTimes.put(pageName, 0L);
		}
	}

	public static void startH5Timing(String pageUrl) {
		pageStartTimes.put(pageUrl, System.currentTimeMillis());
	}

	public static void commitH5Response(String pageUrl) {
		Long startTime = pageStartTimes.get(pageUrl);
		// Same guard as commitPageResponse, but here the entry is removed after committing, so a
		// second commit without a new startH5Timing sends nothing.
		if (startTime != null && startTime > 0) {
			long endTime = System.currentTimeMillis();
			long responseTime = endTime - startTime;

			DimensionValueSet dimensions = DimensionValueSet.create();
			dimensions.setValue(TraceKeys.DimensionKeys.PAGE_URL, pageUrl);
			AppMonitor.Stat.commit(TraceKeys.PerformanceKeys.H5_PERFORMANCE,
					TraceKeys.ResponseKeys.H5_NATIVE_RT, dimensions,
					MeasureValueSet.create().setValue(TraceKeys.StartUpKeys.RESPONSE_TIME, responseTime));

			pageStartTimes.remove(pageUrl);
		}
	}

	public static void startStepTimer() {
		lastStepTime = System.currentTimeMillis();
	}

	public static void commitStartUp(Context context) {
		// Only the main process commits, but the timer and durations are reset in every process,
		// so later recordStep calls are ignored until startStepTimer runs again.
		if (RuntimeConfig.isMainProcess(context)) {
			MeasureValueSet measureValueSet = MeasureValueSet.create();
			Set<String> keys = stepDurations.keySet();
			for (String key : keys) {
				long duration = stepDurations.get(key);
				measureValueSet.setValue(key, duration);
			}

			AppMonitor.Stat.commit(TraceKeys.ResponseKeys.PROCESS_TRACK,
					TraceKeys.PerformanceKeys.START_UP, null, measureValueSet);
		}

		lastStepTime = 0;
		stepDurations.clear();
	}

	public static void recordStep(String step) {
		// Each step is measured from the previous one: startStepTimer at 100, recordStep MTOP at
		// 160 stores 60, then recordStep UT at 190 stores 30.
		if (lastStepTime != 0) {
			long newTime = System.currentTimeMillis();
			long diff = newTime - lastStepTime;
			stepDurations.put(step, diff);
			lastStepTime = newTime;
		}
	}
}
