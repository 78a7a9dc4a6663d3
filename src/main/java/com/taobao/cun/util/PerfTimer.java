package com.taobao.cun.util;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PerfTimer {

	private static final String TAG = "";
	private static final Map<String, Long> startTimes = new HashMap<String, Long>();

	private PerfTimer() {
	}

	/**
	 * Start a timer with the given tag.
	 */
	public static void startTimer(@NonNull String timerTag) {
		startTimes.put(timerTag, System.currentTimeMillis());
	}

	/**
	 * Stop the timer with the given tag, and print the time used.
	 */
	public static void stopTimer(@NonNull String timerTag) {
		Long tt = startTimes.get(timerTag);
		if (tt != null && tt > 0) {
			long st = tt;
			long costTime = System.currentTimeMillis() - st;
			Log.d(TAG, timerTag + "--->" + costTime);
		}
	}
}
