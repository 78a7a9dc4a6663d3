/*
 * Resolves the process name for a page URI. It parses the URI and reads its app ID. If the app has
 * a positive start token, it maps the activity class of the app record to a ":wml1" through
 * ":wml5" suffix on the package name. Otherwise it uses the process manager's next process name.
 * An empty URI, an invalid URI, a missing app ID or any throwable all yield the bare package name.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.container.TriverSubActivity;
import com.taobao.android.tscheduleprotocol.MultiProcessScheduleProtocol;

import unnamed.PageUtils;

public class ProcessNameResolver implements MultiProcessScheduleProtocol {

    @Override
    public String a(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return context.getPackageName();
        }
        try {
            Uri aUri = Uri.parse(uri);
            // An invalid URI skips all lookups and falls through to the package name at the end.
            if (PageUtils.isValidUri(aUri)) {
                String appId = PageUtils.getAppIdFromUri(aUri);
                if (TextUtils.isEmpty(appId)) {
                    return context.getPackageName();
                }
                long startToken = AppProcessManager.getInstance().getStartToken(appId);
                // A token of zero or less, or a record without an activity class, leads to the
                // next-process lookup below.
                if (startToken > 0) {
                    RVAppRecord appRecord = RVMain.getAppRecord(startToken);
                    if (null != appRecord && null != appRecord.getActivityClz()) {
                        Class c = appRecord.getActivityClz();
                        // Each of the five sub-activity classes has its own suffix; for example,
                        // TriverSubActivity3 with package "pkg" gives "pkg:wml3". Any other class
                        // means the bare package name.
                        if (c == TriverSubActivity.TriverSubActivity1.class) {
                            return context.getPackageName() + ":wml1";
                        } else if (c == TriverSubActivity.TriverSubActivity2.class) {
                            return context.getPackageName() + ":wml2";
                        } else if (c == TriverSubActivity.TriverSubActivity3.class) {
                            return context.getPackageName() + ":wml3";
                        } else if (c == TriverSubActivity.TriverSubActivity4.class) {
                            return context.getPackageName() + ":wml4";
                        } else if (c == TriverSubActivity.TriverSubActivity5.class) {
                            return context.getPackageName() + ":wml5";
                        } else {
                            return context.getPackageName();
                        }
                    }
                }
                String processName = AppProcessManager.getInstance().getNextProcessName();
                // "unknown process" is matched ignoring case and treated like an empty name.
                if (TextUtils.isEmpty(processName) || processName.equalsIgnoreCase("unknown process")) {
                    return context.getPackageName();
                } else {
                    return processName;
                }
            }
        } catch (Throwable ignored) {

        }
        // This line is reached for invalid URIs and after any throwable, which is swallowed.
        return context.getPackageName();
    }
}
