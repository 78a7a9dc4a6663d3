/*
 * Reads memory figures for Android processes and the device: a process's total PSS through
 * ActivityManager, a pid looked up by process name, and total RAM parsed from the first line of
 * /proc/meminfo. Every method catches its exceptions, logs them and returns 0 instead of throwing.
 */
package com.alibaba.triver.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.taobao.windvane.util.s;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class PerformanceUtils {
    private static final String TAG = "PerformanceUtils";

    /**
     * Get Memory
     */
    public static float getProcessMemoryMb(int iPid, Context context) {
        float mem = 0;
        // Pid 0 is the not-found value of getProcessPid, so it returns 0 at once.
        if (iPid == 0) {
            return 0;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Debug.MemoryInfo[] MemoryInfo = am.getProcessMemoryInfo(new int[]{iPid});
            if (MemoryInfo.length > 0) {
                int total = MemoryInfo[0].getTotalPss();
                if (total >= 0) {
                    // getTotalPss is in kilobytes, so dividing by 1024 gives megabytes; for
                    // example, 204800 KB becomes 200.0 MB. A negative total leaves 0.
                    mem = total / 1024f;
                }
            }
        } catch (Exception e) {
            s.e(TAG, "getMemoryData fail: " + e.toString());
        }
        return mem;
    }

    /**
     * Get process pid with processName
     */
    public static int getProcessPid(String processName, Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfoList = am.getRunningAppProcesses();
            if (procInfoList == null) {
                return 0;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : procInfoList) {
                // The first process with an exactly equal name wins. A result of 0 means no match
                // or a failed lookup.
                if (!TextUtils.isEmpty(procInfo.processName) && procInfo.processName.equals(processName)) {
                    return procInfo.pid;
                }
            }
        } catch (Exception ex) {
            RVLogger.e(TAG, "IsInMultiProcess exception:", ex);
        }
        return 0;
    }

    public static float getCurrentProcessMemoryMb(Context context) {
        return getProcessMemoryMb(android.os.Process.myPid(), context);
    }

    /**
     * 获取系统总内存
     *
     * @return 系统总内存总大小
     */
    public static long getDeviceTotalMemory() {
        long totalMemo = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            //取第一行得到结果
            totalMemo = (int) Math.ceil(Double.valueOf(localBufferedReader.readLine().split("\\s+")[1]) / (double) 1024 / (double) 1024) * 1024;
            localBufferedReader.close();

        } catch (Exception e) {
            s.e(TAG, "getDeviceTotalMemory fail: " + e.toString());
        }
        return totalMemo;
    }

}
