/*
 * Launches a mini app's container. startClient picks a context to start from and reads the
 * RVAppRecord's start parameters. It then either chooses the target activity class through
 * AppProcessManager or, for a main-process app, registers a ClientIpcChannel instead. Next it
 * fills the Intent with record extras and a ContainerAnimModel and starts it with matching
 * transition options. createFragment puts the same record extras into a bundle for embedding
 * TriverFragment instead of an Activity. createPrepareController hands out one
 * TriverPrepareController per request. The caller's Intent is modified in place, and the chosen
 * class is returned even when the launch throws.
 */
package com.alibaba.triver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.container.ContainerAnimModel;
import com.alibaba.triver.container.TriverFragment;
import com.alibaba.triver.container.TriverMainActivity;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.resource.TriverPrepareController;
import com.alibaba.triver.utils.CommonUtils;

/**
 * App start client, responsible for create and start app container Activity.
 *
 */
public class TriverStartClientProxy implements RVClientStarter {
    @Override
    public Class<? extends Activity> startClient(Context context, RVAppRecord app, Intent intent) {
        // A null context falls back to the application context, so the later
        // getApplicationContext() and makeCustomAnimation calls always have a non-null receiver.
        if (context == null) {
            context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        }
        Context cxtAct = null;
        // Starting from an Activity keeps the new screen in the caller's task; for any other
        // context the current top activity is borrowed instead.
        if (!(context instanceof Activity)) {
            cxtAct = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        } else {
            cxtAct = context;
        }
        // With no activity available the launch goes from a plain context, which Android only
        // allows together with FLAG_ACTIVITY_NEW_TASK.
        if (cxtAct == null) {
            cxtAct = context;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle params = null;
        long appId = -1;
        String recordId = null;
        RVAppRecord restartRecord = null;
        // recordId takes the app id and appId takes the start token; both are sent as extras below
        // and stay null and -1 when app is null.
        if (null != app) {
            params = app.getStartParams();
            recordId = app.getAppId();
            appId = app.getStartToken();
            // On a restart, the earlier record is looked up by the long stored under
            // restartFromToken. A non-null result changes both the launch-info choice and the
            // animation handling below.
            if (null != params && BundleUtils.getBoolean(params, "isRestart", false)) {
                restartRecord = RVMain.getAppRecord(BundleUtils.getLong(params, "restartFromToken"));
            }
        }
        boolean mainProcess = false;
        boolean hideAppLoading = false;
        if (null != params) {
            // The flag is parsed from toString(), so a Boolean true and the string "true" in any
            // letter case both count, and any other value leaves it false.
            Object tmp = params.get("_main_process");
            if (null != tmp) {
                mainProcess = Boolean.parseBoolean(tmp.toString());
            }
            hideAppLoading = params.getBoolean("hideAppLoading", false);
        }
        AppProcessManager.LaunchInfo launchInfo = null;
        // mainProcess can only be true when params, and therefore app, is non-null, which keeps
        // app.getStartToken() in the else branch from failing on a null record.
        if (!mainProcess) {
            if (restartRecord != null) {
                launchInfo = AppProcessManager.getInstance().chooseLaunchInfo(context.getApplicationContext(), app, restartRecord);
            } else {
                launchInfo = AppProcessManager.getInstance().chooseNewLaunchInfo(
                        context.getApplicationContext(), app);
            }
        } else {
            // In the main process no launch info is chosen; instead a ClientIpcChannel is
            // registered under the start token, so messages sent over that channel go to
            // ClientMsgReceiver.
            IpcChannelManager.getInstance().registerClientChannel(
                    app.getStartToken(), new ClientIpcChannel(this));
        }
        // Without launch info, as always happens on the main-process path, the app opens in
        // TriverMainActivity.
        Class<? extends Activity> targetClass = launchInfo != null ? launchInfo.activityClass :
                TriverMainActivity.class;
        RVLogger.d("AriverTriver:AppStarter", "target class:" + targetClass.getSimpleName());
        try {
            String transition = null;
            if (null != params) {
                transition = params.getString("transition");
                String ori_url = params.getString("ori_url");
                if (!TextUtils.isEmpty(ori_url)) {
                    intent.setData(Uri.parse(ori_url));
                }
            }
            intent.putExtra("record_id", recordId);
            intent.putExtra("record_token", appId);
            ContainerAnimModel containerAnimModel = new ContainerAnimModel();
            // Hidden loading wins over any transition: all four animation ids are zeroed and the
            // system animation is turned off. The transparent activity variant is used only while
            // CommonUtils does not report the feature as closed.
            if (hideAppLoading) {
                if (!CommonUtils.isHideAppLoadingClosed()) {
                    targetClass = TriverSubActivity.getTransClass(targetClass);
                    intent.putExtra("hideAppLoading", true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                containerAnimModel.frontEnterAnim = 0;
                containerAnimModel.backgroundEnterAnim = 0;
                containerAnimModel.frontExitAnim = 0;
                containerAnimModel.backgroundExitAnim = 0;
            } else if ("present".equals(transition)) {
                containerAnimModel.frontEnterAnim = R.anim.triver_pri_enter_up_in;
                containerAnimModel.backgroundEnterAnim = R.anim.triver_pri_enter_scale;
                containerAnimModel.frontExitAnim = R.anim.triver_pri_exit_scale;
                containerAnimModel.backgroundExitAnim = R.anim.triver_pri_exit_down_out;
            } else if ("drop".equals(transition)) {
                containerAnimModel.frontEnterAnim = R.anim.triver_enter_down_in;
                containerAnimModel.backgroundEnterAnim = R.anim.triver_anim_temp;
                containerAnimModel.frontExitAnim = R.anim.triver_fade_out;
                containerAnimModel.backgroundExitAnim = R.anim.triver_anim_temp;
            } else {
                containerAnimModel.frontEnterAnim = R.anim.ariver_fragment_translate_in_left;
                containerAnimModel.backgroundEnterAnim = R.anim.ariver_fragment_translate_out_left;
                containerAnimModel.frontExitAnim = R.anim.ariver_fragment_translate_in_right;
                containerAnimModel.backgroundExitAnim = R.anim.ariver_fragment_translate_out_right;
            }
            intent.putExtra("containerAnim", containerAnimModel);
            // The scene params get the same model plus an elapsedRealtime timestamp taken just
            // before the launch; this step is skipped when the record or its scene params are
            // missing.
            if (app != null && app.getSceneParams() != null) {
                app.getSceneParams().putSerializable("containerAnim", containerAnimModel);
                app.getSceneParams().putLong("startActivityTimeStamp", SystemClock.elapsedRealtime());
            }
            intent.setClass(cxtAct, targetClass);
            // makeCustomAnimation takes an enter and an exit animation, so backgroundEnterAnim
            // animates the screen being covered while frontEnterAnim animates the container coming
            // in.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(context,
                    containerAnimModel.frontEnterAnim,
                    containerAnimModel.backgroundEnterAnim);
            Integer requestCode = null;
            // A request code is used only when the key is present and cxtAct is an Activity;
            // otherwise the app is started without expecting a result.
            if (params != null && params.containsKey("triverRequestCode")) {
                requestCode = params.getInt("triverRequestCode");
            }
            // The overload that takes an options Bundle exists only from API 16, so older devices
            // start without the custom animations; a restart also skips them and sets
            // FLAG_ACTIVITY_NO_ANIMATION.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (restartRecord == null) {
                    if (requestCode != null && cxtAct instanceof Activity) {
                        ((Activity) cxtAct).startActivityForResult(intent, requestCode, compat.toBundle());
                    } else {
                        cxtAct.startActivity(intent, compat.toBundle());
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (requestCode != null && cxtAct instanceof Activity) {
                        ((Activity) cxtAct).startActivityForResult(intent, requestCode);
                    } else {
                        cxtAct.startActivity(intent);
                    }
                }
            } else {
                if (restartRecord != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                if (requestCode != null && cxtAct instanceof Activity) {
                    ((Activity) cxtAct).startActivityForResult(intent, requestCode);
                } else {
                    cxtAct.startActivity(intent);
                }
            }
            RVLogger.d("AriverTriver:AppStarter", "start finish");
        } catch (Throwable e) {
            // Any failure is reported to RVMonitor and logged, and the launch setting is reverted;
            // launchInfo is null here on the main-process path.
            RVProxy.get(RVMonitor.class).errorLog("START_APP_FAIL", "StartClient exception", "AppStart", recordId, null, null);
            RVLogger.e("AriverTriver:AppStarter", "startClient exception:", e);
            AppProcessManager.getInstance().revertLaunchSetting(launchInfo);
        }
        // The chosen class is returned even after a failed launch, and it reflects the transparent
        // variant if that switch happened.
        return targetClass;
    }

    /**
     * Fills the caller's bundle with the same record_id and record_token extras that startClient
     * uses, stamps the scene params, and instantiates TriverFragment with that bundle as its
     * arguments. app, its scene params and bundle must all be non-null, and calls are serialized
     * on this starter.
     */
    @Override
    public synchronized Fragment createFragment(Context context, RVAppRecord app, Bundle bundle) {
        bundle.putString("record_id", app.getAppId());
        bundle.putLong("record_token",app.getStartToken());
        app.getSceneParams().putLong("startActivityTimeStamp", SystemClock.elapsedRealtime());
        return Fragment.instantiate(context, TriverFragment.class.getName(), bundle);
    }

    /**
     * Each call builds a new TriverPrepareController bound to the given prepare context and
     * callback; nothing is cached between calls.
     */
    @Override
    public PrepareController createPrepareController(PrepareContext prepareContext, PrepareCallback callback) {
        return new TriverPrepareController(prepareContext, callback);
    }

}
