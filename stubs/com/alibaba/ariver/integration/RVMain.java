// Stand-in for the kernel's entry (com.alibaba.ariver.integration.RVMain): startApp keeps a record of
// the app and hands the start to the registered RVClientStarter, as the host's kernel does.
package com.alibaba.ariver.integration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class RVMain {

    public interface CreateFragmentCallback {
        void a(Fragment fragment);
    }

    private static final Map<Long, RVAppRecord> sRecords = new LinkedHashMap<>();
    private static long sNextToken = 1;

    private static synchronized RVAppRecord newRecord(String appId, Bundle startParams, Bundle sceneParams) {
        startParams = startParams != null ? startParams : new Bundle();
        if (!startParams.containsKey("appId")) {
            startParams.putString("appId", appId); // the kernel's start params always carry the app's id
        }
        RVAppRecord record = new RVAppRecord(appId, sNextToken++, startParams,
                sceneParams != null ? sceneParams : new Bundle());
        sRecords.put(record.getStartToken(), record);
        return record;
    }

    public static void startApp(Context context, String appId, Bundle startParams, Bundle sceneParams) {
        RVInitializer.init(context);
        RVAppRecord record = newRecord(appId, startParams, sceneParams);
        Intent intent = new Intent();
        intent.putExtra("ariverStartBundle", record.toStartClientBundle());
        Class<? extends Activity> clz = RVProxy.get(RVClientStarter.class).startClient(context, record, intent);
        record.setActivityClz(clz);
    }

    public static void createFragment(Context context, String appId, Bundle startParams, Bundle sceneParams,
                                      CreateFragmentCallback callback) {
        RVInitializer.init(context);
        RVAppRecord record = newRecord(appId, startParams, sceneParams);
        Bundle args = new Bundle();
        args.putParcelable("ariverStartBundle", record.toStartClientBundle());
        Fragment fragment = RVProxy.get(RVClientStarter.class).createFragment(context, record, args);
        if (callback != null && fragment != null) {
            callback.a(fragment);
        }
    }

    public static synchronized RVAppRecord getAppRecord(long startToken) {
        return sRecords.get(startToken);
    }

    public static synchronized void removeAppRecord(long startToken) {
        sRecords.remove(startToken);
    }

}
