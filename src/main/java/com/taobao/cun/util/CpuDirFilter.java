/*
 * Filters directory entries by name alone, keeping those that fully match a compiled "cpu" plus
 * digits pattern; the directory argument plays no part.
 */
package com.taobao.cun.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts file names of the form "cpu" followed by digits.
 */
public class CpuDirFilter implements FilenameFilter{

  public final DeviceInfo.CpuInfo deviceInfo;
  public Pattern cpuPattern;

  public CpuDirFilter(DeviceInfo.CpuInfo cpuInfo) {
    this.deviceInfo = cpuInfo;
    cpuPattern = Pattern.compile("cpu\\d+");
  }

  @Override
  public boolean accept(File dir, String name) {
    // matches() needs the whole name to fit, so "cpu0" and "cpu12" pass while "cpufreq" and
    // "cpu1x" fail.
    return cpuPattern.matcher(name).matches();
  }
}
