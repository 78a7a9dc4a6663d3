/*
 * Estimates available memory in bytes from the page counters in /proc/zoneinfo and maps that
 * figure to a WatchmemLevel by comparing it with a base memory plus fixed margins. currentLevel
 * stores the uptime of each call, so two calls less than 20 ms apart in the dangerous band are
 * raised to critical. A failed read returns zero, which currentLevel reports as normal. More than
 * ten failures in a row turn the global switch off, and the failure count is a static field shared
 * by all instances.
 */
package com.ali.watchmem.core;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import unnamed.ExceptionLogger;
import unnamed.MemoryThresholds;
import unnamed.WatchmemSwitch;

public class NativeMemoryLevelCalculator implements LevelCalculator {

  private static final String TAG = "WatchmemNativeLevelCalculator";

  private static final long ZERO = 0;
  private static final long DANGEROUS_LIMIT_BYTES = 20 * 1024 * 1024;// 20M
  private static final long CRITICAL_LIMIT_BYTES = 10 * 1024 * 1024;// 10M
  private static final long HIGH_LIMIT_BYTES = 50 * 1024 * 1024;// 50M
  private static int failureCount = 0;

  private final long BASE_MEM;
  /**
   * The first gap is measured from -1, so it equals the whole uptime plus one and normally stays
   * out of the fast-repeat branch.
   */
  private long lastRealUptime = -1;

  public NativeMemoryLevelCalculator() {
    BASE_MEM = MemoryThresholds.getInstance().getBaseMemory();
  }
  @Override
  public WatchmemLevel currentLevel() {
    long realUptime = SystemClock.uptimeMillis();
    long lastTime = lastRealUptime;
    // The timestamp is stored before the read, so a call whose read fails still counts as the
    // previous call for the next gap.
    lastRealUptime = realUptime;
    try {
      long nativeUsed = queryNativeMemory();
      // Zero or less means the read failed or nothing was available, and both are reported as
      // NORMAL rather than as pressure.
      if (nativeUsed <= ZERO) {
        return WatchmemLevel.NORMAL;
      }
      // Lower available memory means a worse level. With a base of 100 MB, 105 MB is critical, 115
      // MB is critical when the previous call was under 20 ms earlier and dangerous otherwise, 130
      // MB is high, and 150 MB falls through to normal.
      if (nativeUsed < (BASE_MEM + CRITICAL_LIMIT_BYTES)) {
        return WatchmemLevel.CRITICAL;
      } else if (nativeUsed < (BASE_MEM + DANGEROUS_LIMIT_BYTES) && (realUptime - lastTime) < 20) {
        return WatchmemLevel.CRITICAL;
      } else if (nativeUsed < BASE_MEM + DANGEROUS_LIMIT_BYTES) {
        return WatchmemLevel.DANGEROUS;
      } else if (nativeUsed < (BASE_MEM + HIGH_LIMIT_BYTES)) {
        return WatchmemLevel.HIGH;
      }
    } catch (OutOfMemoryError e) {
      return WatchmemLevel.CRITICAL;
    }
    return WatchmemLevel.NORMAL;
  }

  @Override
  public long getMemoryHeadroom() {
    // This can be negative. A failed read gives minus the base minus 10 MB.
    return queryNativeMemory() - BASE_MEM - CRITICAL_LIMIT_BYTES;
  }

  private long calculateZoneInfoMemory() {
    long NR_file_pages = 0;
    long NR_shmem = 0;
    long NR_free_pages = 0;
    long high = 0;
    long NR_unevictable = 0;
    long protection = 0;
    BufferedReader reader = null;
    try {
      File file = new File("/proc/zoneinfo");
      reader = new BufferedReader(new FileReader(file));
      String readLine;
      while ((readLine = reader.readLine()) != null) {
        String rowData[] = removeEmptyTokens(readLine.split(" "));
        if (rowData.length < 2) {
          continue;
        }
        String key = rowData[0];
        String value = rowData[1];
        if ("nr_free_pages".equals(key)) {
          NR_free_pages += Long.valueOf(value.trim());
        } else if ("nr_file_pages".equals(key)) {
          NR_file_pages += Long.valueOf(value.trim());
        } else if ("high".equals(key)) {
          high += Long.valueOf(value.trim());
        } else if ("nr_shmem".equals(key)) {
          NR_shmem += Long.valueOf(value.trim());
        } else if ("protection:".equals(key)) {
          // The key keeps its colon, so the value is taken from the whole line after the first
          // colon.
          String[] strings = readLine.split(":");
          if (strings.length >= 2) {
            protection += parseMaxLongList(strings[1]);
          }
        } else if ("nr_unevictable".equals(key)) {
          NR_unevictable += Long.valueOf(value.trim());
        }
      }
      // success, reset the failure count
      failureCount = 0;
      // Free pages above the high watermark and protection reserve, and file pages that are
      // neither shared memory nor unevictable, are each treated as 4 KiB pages; for example, 30000
      // pages gives 122880000 bytes, and the larger estimate wins.
      long nr_free = NR_free_pages - (high + protection);
      long nr_file = NR_file_pages - NR_shmem - NR_unevictable;
      long possible = Math.max(nr_free * 4 * 1024, nr_file * 4 * 1024);
      return possible;
    } catch (Exception e) {
      failureCount++;
      // switch off after too many failed reads
      if (failureCount > 10) {
        WatchmemSwitch.enabled = false;
      }
      ExceptionLogger.log(e);
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (Exception e) {
        ExceptionLogger.log(e);
      }
    }
    return ZERO;
  }

  private long queryNativeMemory() {
    return calculateZoneInfoMemory();
  }

  /**
   * Moves non-empty tokens to the front in place and keeps the original length. For example, "",
   * "", "high", "", "12" becomes "high", "12", "high", "", "12", and callers read only indexes 0
   * and 1.
   */
  private String[] removeEmptyTokens(String strArray[]) {
    int pos = 0;
    int arrayLength = strArray.length;
    for (int i = 0; i < arrayLength; i++) {
      String line = strArray[i];
      if (!TextUtils.isEmpty(line)) {
        strArray[pos++] = line;
      }
    }
    return strArray;
  }

  /**
   * Takes the text after the first '(' and drops its last character, splits it on ", " and returns
   * the largest value, so " (0, 1024, 2048)" gives 2048. Negative values never beat the starting
   * zero.
   */
  private long parseMaxLongList(String originalList) {
    int offset = 0;
    long max = 0;
    for (; offset < originalList.length(); offset++) {
      if (originalList.charAt(offset) == '(') {
        offset++;
        originalList = originalList.substring(offset, originalList.length() - 1);
        break;
      }
    }
    String strArray[] = originalList.split(", ");
    for (String value : strArray) {
      long valueLong = Long.valueOf(value.trim());
      if (valueLong > max) {
        max = valueLong;
      }
    }
    return max;
  }
}
