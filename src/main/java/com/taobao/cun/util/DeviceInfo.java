/*
 * Collects a snapshot of device facts (build and telephony identifiers, screen size, memory
 * limits, CPU ABIs, core count and frequency, storage space) into public nested holder objects.
 * init builds the singleton, whose constructor fills each holder once, so later device changes are
 * not reflected; getInstance returns null until init has run. The convenience getters read from
 * these holders, except getDeviceId, which asks the TraceApi service, and isArm, which inspects
 * Build directly.
 */
package com.taobao.cun.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import unnamed.BundlePlatform;

public class DeviceInfo {


    /**
     * Calling again replaces the singleton with a fresh snapshot.
     */
    public static void init(Context context) {
    	sInstance = new DeviceInfo(context);
    }

    private static DeviceInfo sInstance;

    private DeviceInfo(Context context) {
        os = new OsInfo(context);
        display = new DisplayInfo(context);
        memory = new MemoryInfo(context);
        cpu = new CpuInfo();
        storage = new StorageInfo();
    }

    public static DeviceInfo getInstance() {
    	return sInstance;
    }

    public OsInfo os;
    public DisplayInfo display;
    public MemoryInfo memory;
    public CpuInfo cpu;
    public StorageInfo storage;

	public String getIMEI() {
		return os.imei;
	}

	public String getIMSI() {
		return os.imsi;
	}

	public String getModel() {
		return os.model;
	}

	public int getScreenHeight() {
		return display.height;
	}

	public int getScreenWidth() {
		return display.width;
	}

	public String getDeviceId() {
		return BundlePlatform.getService(TraceApi.class).getDeviceId();
	}

	/**
	 * For OS version "9" the result starts "(Android; 9; " and continues with brand and model
	 * separated by "; " and a closing parenthesis.
	 */
	public String getDeviceSummary() {
		return new StringBuffer().append("(Android; ").append(this.getOsVersion()).append("; ").append(this.getBrand())
		.append("; ").append(this.getModel()).append(")").toString();
	}

	public String getBrand() {
		return os.brand;
	}

	public String getOsVersion() {
		return os.osVersion;
	}

	/**
	 * Height comes first, so a 1080 by 1920 portrait screen gives "1920X1080".
	 */
	public String getResoulution() {
		return new StringBuilder().append(this.getScreenHeight()).append("X").append(this.getScreenWidth()).toString();
	}

	public String getPlatform() {
		return "android";
	}

	/**
	 * Returns true as soon as any ABI contains "armeabi" (case-insensitive), false if none does
	 * but one contains "x86", and true otherwise, including an empty list; for example {"x86_64",
	 * "arm64-v8a"} yields false because "arm64" does not contain "armeabi".
	 */
	public static boolean isArm() {
		String[] abis;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			abis = Build.SUPPORTED_ABIS;
		} else {
			// Before Lollipop only the primary and secondary ABI are available; entries failing
			// the isNotEmpty check are skipped by the loop.
			abis = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
		}
		if (abis == null || abis.length == 0) {
			return true;
		}
		boolean x86 = false;
		for (String cpu : abis) {
			if (StringUtils.isNotEmpty(cpu)) {
				if (cpu.toLowerCase().contains("armeabi")) {
					return true;
				}
				if (cpu.toLowerCase().contains("x86")) {
					x86 = true;
				}
			}
		}
		return !x86;
	}

	public static class OsInfo {
        public final String model = Build.MODEL;
        public final String brand = Build.BRAND;
        public final String board = Build.BOARD;
        public final String manufacturer = Build.MANUFACTURER;
        public final String radioVersion = Build.getRadioVersion();
        public final String osVersion = Build.VERSION.RELEASE;
        public final String bootloader = Build.BOOTLOADER;
        public final String fingerprint = Build.FINGERPRINT;
        public final String device = Build.DEVICE; //工业设计名
        public final String display = Build.DISPLAY;
        public final String buildId = Build.ID;//修订版本列表
        public final String product = Build.PRODUCT; //整个产品名称
        public final String serial = Build.SERIAL;
        public final String buildType = Build.TYPE; //builder类型
        public final int sdkInt = Build.VERSION.SDK_INT;
        public final String imei;
        public final String imsi;

        @SuppressLint("MissingPermission")
		public OsInfo(Context context) {
            String imei = "";
            String imsi = "";
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE both ids stay empty strings rather than null, and the
            // telephony manager is not queried.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // pad and cut both ids to 15 characters
                imei = telephonyMgr.getDeviceId();
                if (imei != null) {
                    // A 12-character id gains the first three pad digits and a 20-character one is
                    // cut to its first 15, so a non-null value always ends up exactly 15
                    // characters.
                    imei = (imei + "123456789012345").substring(0, 15);
                } else {
                    imei = "";
                }
                imsi = telephonyMgr.getSubscriberId();
                if (imsi != null) {
                    imsi = (imsi + "123456789012345").substring(0, 15);
                } else {
                    imsi = "";
                }
            }


            this.imei = imei;
            this.imsi = imsi;

        }

        private static String bytesToMacString(byte[] bytes) {
                if (bytes == null || bytes.length == 0) {
                    return null;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b: bytes) {
                    buf.append(String.format("%02X:",b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
    }

    public static class DisplayInfo {
        public final int width;
        public final int height;
        public final int densityDpi;

        public DisplayInfo(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.width = metrics.widthPixels;
            this.height = metrics.heightPixels;
            this.densityDpi = metrics.densityDpi;
        }

    }

    public static class MemoryInfo {
        public final long memoryClass;
        public final long largeMemoryClass;
        public final long totalMem;

        public MemoryInfo(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            this.memoryClass = activityManager.getMemoryClass();
            this.largeMemoryClass  = activityManager.getLargeMemoryClass();
            // Fully qualified because the enclosing nested class is also named MemoryInfo.
            android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memory);

            this.totalMem = memory.totalMem;
        }

    }

    public static class CpuInfo {
        public final String supportedAbis;
        public final String hardware;
        public final int coreCount;
        public final int maxFreq;
        public final int minFreq;

        public CpuInfo() {
            // supportedAbis becomes a comma-separated list; before Lollipop it stays empty even
            // though isArm still reads CPU_ABI there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportedAbis = TextUtils.join(",", Build.SUPPORTED_ABIS);
            } else {
                supportedAbis = "";
            }
            this.hardware = Build.HARDWARE;
            this.coreCount = getCoreCount();
            // Only cpu0's cpufreq files are read; a missing file makes readFileLine return an
            // empty string, which is then passed to StringUtils.toInt.
            this.maxFreq = StringUtils.toInt(readFileLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            this.minFreq = StringUtils.toInt(readFileLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
        }

        private int getCoreCount() {
            try {
                // listFiles returns null when the directory cannot be listed; the resulting
                // NullPointerException is caught, so the count falls back to 0.
                return new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(this)).length;
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Only the first line is returned; an IOException leaves the initial empty string, while
         * an empty file gives null from readLine.
         */
        private String readFileLine(String filePath) {
            String line = "";
            BufferedReader br;
            try {
                br = new BufferedReader(new FileReader(filePath));
                line = br.readLine();
            } catch (IOException ex) {
            }
            return line;
        }
    }

    public static class StorageInfo {
        /**
         * Each field is filled by the getter of its own name, and the inline comments
         * mark the directory actually used.
         */
        public final long externalAvailableBytes /*ExternalStorageDirectory*/ = getExternalAvailableBytes();
        public final long internalTotalBytes /*DataDirectory*/ = getInternalTotalBytes();

        /**
         * Block size and count are held in long locals before multiplying, so 4096-byte blocks
         * times 1,000,000 blocks gives 4,096,000,000 without int overflow.
         */
        public long getExternalAvailableBytes() {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return blockSize * availableBlocks;
        }

        /**
         * Same computation as the external case but over all blocks of the data partition, giving
         * its total size rather than its free space.
         */
        public long getInternalTotalBytes() {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return blockSize * totalBlocks;
        }

    }

}
