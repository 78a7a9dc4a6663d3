/*
 * Assembles one JSON log line by string concatenation: the add methods append quoted key/value
 * pairs to a top-level object and, optionally, to a nested "ext" object. flush closes the object,
 * passes it to RemoteLogUploader.enqueueLog, writes it to the Android log when there are no
 * listeners and the app is debuggable, and then hands it to every registered listener. log does
 * the same for text that is already formatted. Listeners and the Context are static and shared by
 * all builders.
 */
package com.taobao.weaver.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 结构化日志生成器。
 * 使用前需设置应用Context，用于判断应用是否debuggable
 *
 */
public class WMLogBuilder implements IWMLog {
    /**
     * Holds "{" plus comma-separated pairs with no closing brace; flush adds the brace.
     */
    private String mainFields = new String();
    /**
     * Holds bare pairs without braces; flush wraps them as "ext":{...}.
     */
    private String extFields = new String();
    private String tag;

    /**
     * Shared by every builder; add and iteration happen under lock.
     */
    private static ArrayList<IWMLog> listeners = new ArrayList<IWMLog>();
    private static Context context;
    private static Object lock = new Object();

    /**
     * Returns false when no Context has been set or when reading the application info throws.
     */
    private boolean isDebuggable() {
        if (null == context) {
            return false;
        }

        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }

        return false;
    }

    private WMLogLevel level;

    private WMLogBuilder() {
    }

    private WMLogBuilder(String tag, WMLogLevel level) {
        this.tag = tag;
        this.level = level;
    }

    /**
     * 构造一条日志。
     *
     * @param tag 日志tag
     * @param level 日志级别
     */
    public static WMLogBuilder create(String tag, WMLogLevel level) {
        WMLogBuilder builder = new WMLogBuilder(tag, level);
        return builder;
    }

    /**
     * 构造一条不带tag和级别的日志
     */
    public static WMLogBuilder newInstance() {
        WMLogBuilder builder = new WMLogBuilder();
        return builder;
    }

    /**
     * 添加一个日志监听
     *
     * @param listener 日志监听
     */
    public static void addListener(IWMLog listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    /**
     * 为了判断应用是否debuggable, 在创建WMLogBuilder前需要先设置应用的Context
     *
     * @param context 应用Context
     */
    public static void setContext(Context context) {
        // Only read by isDebuggable when a log is emitted, so a Context set after creation still
        // takes effect.
        WMLogBuilder.context = context;
    }

    /**
     * 添加点的编号及ID
     * 
     * @param point 点的编号
     * @param id 该点的ID
     */
    public WMLogBuilder addPoint(String point, String id) {
        // addPoint and addEvent both write an "ID" key, so calling both gives duplicate keys. A
        // null id is written as the string "null".
        if (null != point && 0 != point.length()) {
            appendJson("point", point);
            appendJson("ID", id);
        }
        return this;
    }

    /**
     * 添加事件类型及ID
     * 
     * @param event 事件类型
     * @param id 事件ID
     */
    public WMLogBuilder addEvent(String event, String id) {
        if (null != event && 0 != event.length()) {
            appendJson("event", event);
            appendJson("ID", id);
        }

        return this;
    }

    /**
     * 添加父页面ID
     * 
     * @param parentId 父页面ID
     */
    public WMLogBuilder addParentId(String parentId) {
        if (null != parentId && 0 != parentId.length()) {
            appendJson("parentID", parentId);
        }
        return this;
    }

    /**
     * 添加错误编号，为0时忽略
     * 
     * @param errorCode 错误编号
     */
    public WMLogBuilder addErrorCode(int errorCode) {
        // Zero means no error; other codes are stored as quoted strings, for example
        // "errorCode":"404".
        if (0 == errorCode) {
            return this;
        }

        appendJson("errorCode", String.valueOf(errorCode));
        return this;
    }

    /**
     * 添加错误信息
     * 
     * @param errorMsg 错误详情
     */
    public WMLogBuilder addErrorMsg(String errorMsg) {
        if (null != errorMsg && 0 != errorMsg.length()) {
            appendJson("errorMsg", errorMsg);
        }
        return this;
    }

    /**
     * 添加扩展字段信息，值支持String、Integer和JSONObject，其他类型忽略
     * 
     * @param key 扩展字段键
     * @param value 扩展字段值
     */
    public WMLogBuilder addExt(String key, Object value) {
        if (null == key || 0 == key.length()) {
            return this;
        }

        // Every accepted value is quoted, so an Integer 3 becomes "3", and a JSONObject is nested
        // as an escaped string, not as an object.
        if (value instanceof String) {
            appendExt(key, (String)value);
        } else if (value instanceof Integer) {
            appendExt(key, String.valueOf(value));
        } else if (value instanceof JSONObject) {
            appendExt(key, value.toString());
        }

        return this;
    }

    /**
     * 提交该条日志，日志将进入上传队列，并通知日志监听。
     */
    public void flush() {
        // Nothing is emitted unless at least one main field was added; an ext-only builder
        // produces no output.
        if (null != mainFields && 0 != mainFields.length()) {
            // For example, addEvent("click","7").addExt("n",3) gives {"event":"click", "ID":"7",
            // "ext":{"n":"3"}}.
            String content = mainFields + (extFields.length() > 0 ? ", \"ext\":{" + extFields + "}" : "");
            content = content + "}";

            // A builder from newInstance has a null level, so enqueueLog drops the entry while
            // listeners still receive it.
            RemoteLogUploader.enqueueLog(tag, content, level == null ? null : level.getDescription());
            // Use android logs only if there is no listeners and it is debuggable
            if (level != null && listeners.size() == 0 && isDebuggable()) {
                switch (level) {
                    case WMLogLevelError:
                        Log.e(tag, content);
                    case WMLogLevelWarn:
                        Log.w(tag, content);
                    case WMLogLevelInfo:
                        Log.i(tag, content);
                    case WMLogLevelDebug:
                        Log.d(tag, content);
                    case WMLogLevelVerbose:
                        Log.v(tag, content);
                    default:
                        break;
                }
            }

            // Listeners are called while lock is held, so a listener that calls addListener from
            // another thread blocks until the loop ends.
            synchronized (lock) {
                for (IWMLog listener : listeners) {
                    listener.log(this.tag, content, level);
                }
            }
        }
    }

    /**
     * The first call opens the object with "{", and later calls prepend ", ". The value is
     * JSON-escaped and quoted.
     */
    private void appendJson(String key, String value) {
        if (mainFields.length() > 0) {
            mainFields += ", ";
        } else {
            mainFields = "{";
        }

        mainFields += "\"" + key + "\":";
        mainFields += JSONObject.quote(String.valueOf(value));
    }

    /**
     * Needs no null check because addExt only passes values it has already converted to strings.
     */
    private void appendExt(String key, String value) {
        if (extFields.length() > 0) {
            extFields += ", \"" + key + "\":";
        } else {
            extFields += "\"" + key + "\":";
        }

        extFields += JSONObject.quote(value);
    }

    /**
     * 直接提交一条日志。
     */
    @Override
    public void log(String tag, String content, WMLogLevel level) {
        // level must be non-null here, because getDescription is called on it at once. content is
        // passed through as given, not built by this builder.
        RemoteLogUploader.enqueueLog(tag, content, level.getDescription());
        // Use android logs only if there is no listeners and it is debuggable
        if (listeners.size() == 0 && isDebuggable()) {
            switch (level) {
                case WMLogLevelError:
                    Log.e(tag, content);
                case WMLogLevelWarn:
                    Log.w(tag, content);
                case WMLogLevelInfo:
                    Log.i(tag, content);
                case WMLogLevelDebug:
                    Log.d(tag, content);
                case WMLogLevelVerbose:
                    Log.v(tag, content);
                default:
                    break;
            }
        }

        synchronized (lock) {
            for (IWMLog listener : listeners) {
                listener.log(tag, content, level);
            }
        }
    }
}
