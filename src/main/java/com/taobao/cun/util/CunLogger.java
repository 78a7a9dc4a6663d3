package com.taobao.cun.util;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.foundation.trace.TraceLogger;

import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;

/**
 * Logs through the TraceLogger service when the TLog class is on the classpath, otherwise straight
 * to android.util.Log and only while debug is running. Level methods return 0 when something was
 * written and -1 when nothing was.
 */
public class CunLogger {
    public static final String TAG_PREFIX = "cun.";
    private static String errorLogTag = "CUN_BUNDLE_LOG_ERROR";
    private static boolean tLogAvailable;
    private static boolean debugEnabled;
    static {
        try {
            Class.forName("com.taobao.tao.log.TLog");
            tLogAvailable = true;
            // Read once at class load, so later changes to the runtime config do not affect
            // mirroring to logcat. If TLog is absent this stays false.
            debugEnabled = RuntimeConfig.isDebugEnabled() && RuntimeConfig.isDebugRunning();
        } catch (ClassNotFoundException e) {
            tLogAvailable = false;
        }
    }

    public static String prefixTag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static String joinTag(String tag, String subTag) {
        return tag + "." + subTag;
    }

    public static String tagOf(Class<?> clazz){
        return clazz.getSimpleName();
    }

    /**
     * 设置ERROR日志Tag
     *
     * 由于ERROR日志需要特殊处理, 所以通常您如果需要在打包时自定义ERROR日志的tag, 只需要调用此方法
     *
     * @param tag 指定ERROR日志的tag
     */
    public static void setErrorLogTag(String tag) {
        // Null or empty tags are ignored, so the previous error tag stays in effect.
        if (!TextUtils.isEmpty(tag)) {
            errorLogTag = tag;
        }

    }

    /**
     * LOGGING LEVEL : VERBOSE
     * <p/>
     * 显示程序运行的详细信息，主要用于开发过程中的调试，
     * Android中对应的方法为Log.v(tag, msg);
     *
     * @param tag 调试信息的Tag
     * @param msg 调试信息
     */
    public static int verbose(String tag, String msg) {

        // With TLog present the message always goes to TraceLogger and is also sent to logcat only
        // if debugEnabled was true at class load. The return is 0 either way.
        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).verbose(prefixTag(tag), msg);
            if (debugEnabled) {
                Log.v(prefixTag(tag), msg);
            }
            return 0;
        } else {
            // Without TLog the live debug-running flag is checked on each call, not the cached
            // debugEnabled.
            if (isDebugEnabled()) {
                Log.v(prefixTag(tag), msg);
                return 0;
            }
            return -1;
        }
    }

    /**
     * LOGGING LEVEL : DEBUG
     * <p/>
     * 显示程序的调试信息，主要用于开发过程中的调试，发布时一般去掉
     * Android中对应的方法为Log.d(tag, msg);
     *
     * @param tag   调试信息的Tag
     * @param msg 调试信息
     */
    public static int debug(String tag, String msg) {
        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).debug(prefixTag(tag), msg);
            if (debugEnabled) {
                android.util.Log.d(prefixTag(tag), msg);
            }
            return 0;
        } else {
            if (isDebugEnabled()) {
                android.util.Log.d(prefixTag(tag), msg);
                return 0;
            }
            return -1;
        }

    }

    /**
     * LOGGING LEVEL : DEBUG
     * <p/>
     * 显示程序的调试信息，主要用于开发过程中的调试，发布时一般去掉
     * Android中对应的方法为Log.d(tag, msg);
     *
     * @param tag    调试信息的Tag
     * @param subTag 子Tag, 以"."拼接在tag之后
     * @param msg    调试信息
     */
    public static int debug(String tag, String subTag, String msg) {
        if (tLogAvailable) {
            // Unlike the two-argument overloads, the joined tag gets no "cun." prefix. For
            // example, ("a", "b") logs under "a.b", not "cun.a.b".
            BundlePlatform.getService(TraceLogger.class).debug(joinTag(tag, subTag), msg);
            if (debugEnabled) {
                Log.d(joinTag(tag, subTag), msg);
            }
            return 0;
        } else {
            if (isDebugEnabled()) {
                Log.d(joinTag(tag, subTag), msg);
                return 0;
            }
            return -1;
        }
    }

    /**
     * LOGGING LEVEL : INFO
     * <p/>
     * 显示程序的运行状态，主要用于程序发布后的记录较重要运行状态的用户日志
     * Android中对应的方法为Log.i(tag, msg);
     *
     * @param tag 调试信息的Tag
     * @param msg 调试信息
     */
    public static int info(String tag, String msg) {
        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).info(prefixTag(tag), msg);
            if (debugEnabled) {
                android.util.Log.i(prefixTag(tag), msg);
            }
            return 0;
        } else {
            if (isDebugEnabled()) {
                android.util.Log.i(prefixTag(tag), msg);
                return 0;
            }
            return -1;
        }
    }

    /**
     * LOGGING LEVEL : WARN
     * <p/>
     * 显示程序的警告信息，主要用于记录捕获到的异常，以及可能导致错误的的地方，发布时可保留以便调试
     * Android中对应的方法为Log.w(tag, msg);
     *
     * @param tag 调试信息的Tag
     * @param msg 调试信息
     */
    public static int warn(String tag, String msg) {
        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).warning(prefixTag(tag), msg);
            if (debugEnabled) {
                android.util.Log.w(prefixTag(tag), msg);
            }
            return 0;
        } else {
            if (isDebugEnabled()) {
                android.util.Log.w(prefixTag(tag), msg);
                return 0;
            }
            return -1;
        }
    }

    /**
     * LOGGING LEVEL : ERROR
     * <p/>
     * 显示程序的错误信息，主要用于记录影响到系统的错误以及严重的错误，发布版本需要
     * Android中对应的方法为Log.e(tag, msg);
     *
     * @param tag 调试信息的Tag
     * @param msg 调试信息
     */
    public static int error(String tag, String msg) {
        // The cast picks the Throwable overload rather than the (tag, subTag, msg) one.
        return error(tag, msg, (Throwable) null);
    }

    /**
     * LOGGING LEVEL : WARN
     * <p/>
     * 显示程序的警告信息，主要用于记录捕获到的异常，以及可能导致错误的的地方，发布时可保留以便调试
     * Android中对应的方法为Log.w(tag, msg);
     *
     * @param tag   调试信息的Tag
     * @param msg   调试信息
     * @param tr 异常信息
     */
    public static int warn(String tag, String msg, Throwable tr) {
        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).warnWithThrowable(prefixTag(tag), msg, tr);
            if (debugEnabled) {
                android.util.Log.w(prefixTag(tag), msg, tr);
            }
            return 0;
        } else {
            if (isDebugEnabled()) {
                android.util.Log.w(prefixTag(tag), msg, tr);
                return 0;
            }
            return -1;
        }


    }


    /**
     * LOGGING LEVEL : WARN
     * <p/>
     * 显示程序的警告信息，主要用于记录捕获到的异常，以及可能导致错误的的地方，发布时可保留以便调试
     * Android中对应的方法为Log.w(tag, msg);
     *
     * @param tag    调试信息的Tag
     * @param subTag 子Tag, 以"."拼接在tag之后
     * @param msg    调试信息
     */
    public static int warn(String tag, String subTag, String msg) {
        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).warning(joinTag(tag, subTag), msg);
            if (debugEnabled) {
                android.util.Log.w(joinTag(tag, subTag), msg);
            }
            return 0;
        } else {
            if (isDebugEnabled()) {
                android.util.Log.w(joinTag(tag, subTag), msg);
                return 0;
            }
            return -1;
        }


    }


    /**
     * LOGGING LEVEL : ERROR
     * <p/>
     * 显示程序的错误信息，主要用于记录影响到系统的错误以及严重的错误，发布版本需要
     * Android中对应的方法为Log.e(tag, msg);
     *
     * @param tag    调试信息的Tag
     * @param subTag 子Tag, 以"."拼接在tag之后
     * @param msg    调试信息
     */
    public static int error(String tag, String subTag, String msg) {


        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).error(joinTag(tag, subTag), msg);
            if (debugEnabled) {
                android.util.Log.e(joinTag(tag, subTag), msg);
            }
            return 0;
        } else {
            if (isDebugEnabled()) {
                android.util.Log.e(joinTag(tag, subTag), msg);
                return 0;
            }
            return -1;
        }


    }


    /**
     * LOGGING LEVEL : ERROR
     * <p/>
     * 显示程序的错误信息，主要用于记录影响到系统的错误以及严重的错误，发布版本需要
     * Android中对应的方法为Log.e(tag, msg);
     *
     * @param tag 调试信息的Tag
     * @param msg 调试信息
     * @param throwable  异常信息
     */
    public static int error(String tag, String msg, Throwable throwable) {
        // There is no return inside this branch, so the checks below still run after TraceLogger.
        // Under debug, logcat can receive the same error twice.
        if (tLogAvailable) {
            BundlePlatform.getService(TraceLogger.class).errorWithThrowable(prefixTag(tag), msg, throwable);
            if (debugEnabled) {
                android.util.Log.e(prefixTag(tag), msg, throwable);
            }

        }

        // While debug is running the error is not traced. It is traced only when debug is off.
        if (isDebugEnabled()) {
            android.util.Log.e(prefixTag(tag), msg, throwable);
            return 0;
        }

        //打logger
        BundlePlatform.getService(TraceApi.class).recordFailure(errorLogTag, tag, null, null, formatMessage(msg, throwable));
        return 0;
    }

    /**
     * LOGGING LEVEL : ERROR
     *
     * @param tag       trace的Tag
     * @param code      trace的code, 同时作为错误日志的Tag
     * @param msg       错误信息
     * @param throwable 异常信息
     */
    public static int errorWithTrace(String tag, String code, String msg, Throwable throwable) {
        // The extra trace uses the caller's tag and plain msg and is sent only when TLog is
        // present. The error call below then runs with code as its tag.
        if (tLogAvailable) {
            //trace 一下
            BundlePlatform.getService(TraceApi.class).recordFailure(tag, code, null, null, msg);
        }
        return error(code, msg, throwable);
    }

    /**
     * 在用debug环境下, 打印Stack Trace
     *
     * @param throwable 需要打印的异常
     */
    public static void logStackTrace(Throwable throwable) {
        if (isDebugEnabled()) {
            // Throws NullPointerException on a null throwable when debug is running.
            throwable.printStackTrace();
        }
    }

    private static boolean isDebugEnabled() {
        return RuntimeConfig.isDebugRunning();
    }

    /**
     * With a null throwable the message is returned unchanged.
     */
    private static String formatMessage(String msg, Throwable throwable) {
        if (throwable == null)
            return msg;
        StringBuilder sb = new StringBuilder();
        final String separator = "\r\n";
        final String errInfo = throwable.getMessage();

        String headString = "\t" + msg + "\t";

        sb.append(headString);
        sb.append(throwable.getClass().getName());
        sb.append("  ");
        sb.append(errInfo);
        sb.append(separator);

        final StackTraceElement[] trace = throwable.getStackTrace();
        // The built text, including stack frames, is used only when the throwable has a non-empty
        // message. Otherwise the plain msg is returned and the class name and frames are dropped.
        if (null != errInfo && errInfo.length() != 0) {
            for (int i = 0; i < trace.length; i++) {
                sb.append("\tat  ");
                sb.append(trace[i]);
                sb.append(separator);
            }
            msg = sb.toString();

        }
        return msg;
    }

}
