/*
 * Chooses the process name in which a URL should be opened. For a Triver URL it follows the app id
 * to a start token and then to an app record. The activity class in that record picks a
 * package-name process with a numbered suffix. Without such a record, it falls back to the
 * recorder's process name. Every other path returns the package name.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.triver.container.TriverSubActivity;
import com.taobao.android.tscheduleprotocol.MultiProcessScheduleProtocol;

import unnamed.AppProcessRecorder;
import unnamed.TriverUrlUtils;

public class ProcessPredictor implements MultiProcessScheduleProtocol {

    @Override
    public String a(Context context, String url) {

        // A null or empty URL goes straight to the main package process without parsing.
        if(TextUtils.isEmpty(url)){
            return context.getPackageName();
        }

        try {
            Uri uri = Uri.parse(url);
            if (TriverUrlUtils.isTriverUrl(uri)) {
                String appId = TriverUrlUtils.getAppId(uri);
                if (TextUtils.isEmpty(appId)) {
                    return context.getPackageName();
                }
                // Only a positive token leads to an app-record lookup. A zero or negative token
                // skips ahead to the recorder's process name.
                long landingToken = AppProcessRecorder.getInstance().getStartToken(appId);
                if (landingToken > 0) {
                    RVAppRecord appRecord = RVMain.getAppRecord(landingToken);
                    if (appRecord != null && appRecord.getActivityClz() != null) {
                        Class clz = appRecord.getActivityClz();
                        // Each of the five sub-activity classes maps to its own suffix. For
                        // example, package "com.x" with TriverSubActivity3 yields "com.x:wml3".
                        // Any other class returns the bare package name without consulting the
                        // recorder's process name.
                        if (clz == TriverSubActivity.TriverSubActivity1.class) {
                            return context.getPackageName() + ":wml1";
                        }
                        if (clz == TriverSubActivity.TriverSubActivity2.class) {
                            return context.getPackageName() + ":wml2";
                        }
                        if (clz == TriverSubActivity.TriverSubActivity3.class) {
                            return context.getPackageName() + ":wml3";
                        }
                        if (clz == TriverSubActivity.TriverSubActivity4.class) {
                            return context.getPackageName() + ":wml4";
                        }
                        if (clz == TriverSubActivity.TriverSubActivity5.class) {
                            return context.getPackageName() + ":wml5";
                        }
                        return context.getPackageName();
                    }
                }
                String processName = AppProcessRecorder.getInstance().getProcessName();
                // The literal comparison ignores case, so any casing of "unknown process" falls
                // back to the package name.
                if (!TextUtils.isEmpty(processName) && !processName.equalsIgnoreCase("unknown process")) {
                    return processName;
                }
                return context.getPackageName();
            }
        } catch (Throwable e) {
        }

        // This line is reached for non-Triver URLs and whenever any step above throws, because the
        // catch swallows every Throwable.
        return context.getPackageName();
    }

}
