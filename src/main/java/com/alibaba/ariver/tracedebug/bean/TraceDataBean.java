/*
 * Builds trace records whose times are offsets from a base time, and pools up to 10 instances for
 * reuse. obtain turns absolute millisecond strings into offsets and fills a pooled instance, or
 * constructs a new one when the pool is empty. recycle marks an instance as recycled and pushes it
 * onto the static stack. All pool fields are changed only under POOL_LOCK. toString renders one
 * comma-separated line.
 */
package com.alibaba.ariver.tracedebug.bean;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.core.TraceDataReporter;

import java.net.URLEncoder;

/**
 * RV Trace 链路透出符合标准的数据
 */
public class TraceDataBean {
    private static final Object POOL_LOCK = new Object();
    private static final int MAX_POOL_SIZE = 10;
    private static int poolSize = 0;
    private static TraceDataBean sPool;
    /**
     * A recycled instance carries this flag until obtain clears it, so a second recycle call is
     * ignored.
     */
    private static final int FLAG_RECYCLED = 1;

    private int flags;
    private String name;
    private String category;
    /**
     * After obtain, startTime and endTime hold offsets from the chosen base time, as decimal
     * strings, not the absolute values passed in.
     */
    public String startTime;
    public String endTime;
    private String payload;
    private TraceDataBean next;

    public static TraceDataBean obtain(String prefix, String name, String category, String startTime, String payload) {
        // With a single time, the start and end are equal, so the record has zero duration.
        return obtain(prefix, name, category, startTime, startTime, payload);
    }

    public static TraceDataBean obtain(String prefix, String name, String category, String startTime, String endTime, String payload) {
        String startTimeStr;
        String endTimeStr;
        // An exactly empty prefix measures from appxBaseTime; any other prefix uses
        // clientBaseTime. For example, startTime "1500" with a base of 1000 becomes "500". Times
        // that are not numeric throw NumberFormatException before the pool is touched.
        if ("".equals(prefix)) {
            startTimeStr = String.valueOf(Long.parseLong(startTime) - TraceDataReporter.appxBaseTime);
            endTimeStr = String.valueOf(Long.parseLong(endTime) - TraceDataReporter.appxBaseTime);
        } else {
            startTimeStr = String.valueOf(Long.parseLong(startTime) - TraceDataReporter.clientBaseTime);
            endTimeStr = String.valueOf(Long.parseLong(endTime) - TraceDataReporter.clientBaseTime);
        }
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                final TraceDataBean m = sPool;
                sPool = m.next;
                m.next = null;
                m.flags = 0; // clear recycled flag
                // A prefix is joined with an underscore: prefix "js" and name "load" give
                // "js_load".
                if (TextUtils.isEmpty(prefix)) {
                    m.name = name;
                } else {
                    m.name = prefix + "_" + name;
                }
                m.category = category;
                m.startTime = startTimeStr;
                m.endTime = endTimeStr;
                m.payload = payload;
                poolSize--;
                return m;
            }
        }
        // The pool was empty, so a new instance is built with the same name and time rules.
        return new TraceDataBean(prefix, name, category, startTimeStr, endTimeStr, payload);
    }

    private TraceDataBean(String prefix, String name, String category, String startTime, String endTime, String payload) {
        if (TextUtils.isEmpty(prefix)) {
            this.name = name;
        } else {
            this.name = prefix + "_" + name;
        }
        this.category = category;
        this.startTime = startTime;
        this.endTime = endTime;
        this.payload = payload;
    }

    public int getFlags() {
        return flags;
    }

    public void recycle() {
        if (flags == FLAG_RECYCLED) {
            return;
        }
        flags = FLAG_RECYCLED;
        synchronized (POOL_LOCK) {
            // When the pool already holds 10 instances, this bean stays flagged but is not linked,
            // and is left for garbage collection.
            if (poolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                poolSize++;
            }
        }
    }

    @Override
    public String toString() {
        // The payload is URL-encoded, so any commas in it become %2C and cannot split the line
        // into extra fields.
        return name + "," + category + "," + startTime + "," + endTime + "," + urlEncode(payload);
    }

    /**
     * Returns "" for a null or empty payload, and also when encoding throws, after logging the
     * error.
     */
    private String urlEncode(String str) {
        if (str == null || str.equals("")) {
            return "";
        }
        try {
            return URLEncoder.encode(new String(str.getBytes(), "UTF-8"));
        } catch (Exception e) {
            RVLogger.e(e.toString());
            return "";
        }
    }
}
