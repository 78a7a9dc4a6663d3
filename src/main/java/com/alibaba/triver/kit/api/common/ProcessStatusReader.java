/*
 * Reads named numeric fields from a /proc file by calling android.os.Process.readProcLines through
 * reflection. The Method is looked up on the first call and cached in static fields. getVmSizeKb
 * is built on this to read one field from a process's status file.
 */
package com.alibaba.triver.kit.api.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProcessStatusReader {

    /**
     * Returns the VmSize value from /proc/&lt;pid&gt;/status, or -1 if it could not be read.
     */
    public static final int getVmSizeKb(int pid) {
        String[] sKeys = new String[] {"VmSize:"};
        // The -1 preset is what the caller gets back when the method could not be found, because
        // readProcLines then does nothing. The long result is cast to int on return.
        long[] value = {-1};
        readProcLines("/proc/" + pid + "/status", sKeys, value);
        return (int) value[0];
    }

    /**
     * keys and values are parallel arrays, and values is filled in place. An
     * IllegalAccessException is swallowed, leaving values unchanged. An exception thrown inside
     * the target is unwrapped and rethrown as a RuntimeException carrying its cause.
     */
    public static void readProcLines(String path, String[] keys, long[] values) {
        lookupReadProcLines();
        if(mReadProcLines != null) {
            try {
                mReadProcLines.invoke(null, path, keys, values);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    private static Method mReadProcLines;
    private static boolean lookupInited;

    private static void lookupReadProcLines() {
        if (!lookupInited) {
            try {
                mReadProcLines = android.os.Process.class.getDeclaredMethod(
                        "readProcLines", new Class[]{String.class, String[].class, long[].class});
                mReadProcLines.setAccessible(true);
            } catch (NoSuchMethodException e) {
            }
            // The flag is set whether or not the lookup succeeded, so a missing method is looked
            // up only once and every later read becomes a no-op.
            lookupInited = true;
        }
    }
}
