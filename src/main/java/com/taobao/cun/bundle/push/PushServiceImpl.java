/*
 * Registers and unregisters this device for push delivery through network API requests, and keeps
 * the push listeners that a broadcast receiver is given. The registration methods register a
 * PushBroadcastReceiver on the application for the "com.ali.cuntao.push.action" action, sharing
 * the listeners list with it. They then post device details to PushConstants.deviceRegApi: the
 * UTMini utdid as both agooToken and deviceId, plus language, screen size, model, brand and app
 * key. Binding and unbinding a user post the same deviceId to userBindApi or userUnbindApi. Every
 * public method first checks the static $ipChange hook and, when it is set, hands its arguments to
 * it instead of running its own body.
 */
package com.taobao.cun.bundle.push;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.accs.utl.UTMini;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.MtopResponseCallback;
import unnamed.RequestCallback;
import unnamed.RuntimeConfig;

/**
 * 推送服务
 */
public class PushServiceImpl implements PushService {
    /**
     * When non-null, every method below forwards to ipc$dispatch and returns its result, skipping
     * the local logic; the instanceof check also fails for null.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "g";

    @Override
    public String getDeviceToken() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns the notifyService value taken from the constructor's params, which is null if
        // that key was absent.
        return notifyService;
    }

    @Override
    public String getRegistrationId(Context context) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
        }

        // The UTMini utdid is used as the registration id, and the register and unbind requests
        // send it as deviceId.
        return UTMini.getInstance().getUtdId(context);

    }

    /**
     * Shared by reference with every PushBroadcastReceiver created in the register methods, so
     * handlers added later still reach receivers registered earlier; add and remove lock on this
     * list.
     */
    public final List<PushListener> listeners = new ArrayList<>();
    private String notifyService;

    public PushServiceImpl(Map<String, Object> params) {
        // A missing key yields null, and a non-String value would throw ClassCastException here.
        this.notifyService = (String) params.get("notifyService");
    }

    private NetworkClient getNetworkService() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (NetworkClient) change.ipc$dispatch("b.()Lcom/taobao/cun/bundle/foundation/network/d;", new Object[]{this});
        }

        // Looked up from BundlePlatform on each call rather than cached.
        return BundlePlatform.getService(NetworkClient.class);
    }

    @Override
    public void registerDevice(@Nullable Context context, @NonNull RequestCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;Lcpm;)V", new Object[]{this, context, callback});

        } else {
            // A null context falls back to the application, which is then used for the utdid and
            // the window manager.
            if (context == null) {
                context = RuntimeConfig.getApplication();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ali.cuntao.push.action");
            // Each call registers a new receiver on the application, not on the given context.
            RuntimeConfig.getApplication().registerReceiver(new PushBroadcastReceiver(listeners), filter);

            Map<String, Object> paramMap = new HashMap<>();
            String agooToken = getRegistrationId(context);
            paramMap.put("agooToken", agooToken);
            paramMap.put("lang", Locale.getDefault().getLanguage());
            paramMap.put("deviceId", agooToken);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            float width = metrics.widthPixels;

            float height = metrics.heightPixels;

            // For a 1080 by 1920 pixel display this gives "1080X1920"; rounding whole pixel counts
            // changes nothing.
            paramMap.put("resolution", Math.round(width) + "X" + Math.round(height));
            paramMap.put("mobType", Build.MODEL);
            paramMap.put("mobBrand", Build.BRAND);
            paramMap.put("buildnum", RuntimeConfig.getAppKey());

            // The callback is cast, so it must be a MtopResponseCallback or this throws
            // ClassCastException; the response is parsed as CommonPushResponse.
            getNetworkService().sendApiRequestWithParams(
                    PushConstants.deviceRegApi, "1.0", (MtopResponseCallback) callback, paramMap, CommonPushResponse.class);
        }
    }

    @Override
    public void registerDeviceWithToken(Context context, String deviceToken, RequestCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcpm;)V", new Object[]{this, context, deviceToken, callback});

        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ali.cuntao.push.action");
            RuntimeConfig.getApplication().registerReceiver(new PushBroadcastReceiver(listeners), filter);

            Map<String, Object> paramMap = new HashMap<>();
            String agooToken = getRegistrationId(context);
            paramMap.put("agooToken", agooToken);
            paramMap.put("lang", Locale.getDefault().getLanguage());
            paramMap.put("deviceId", agooToken);
            // The Taobao token is sent only when non-empty, so a null or empty token leaves the
            // key out.
            if (StringUtils.isNotEmpty(deviceToken)) {
                paramMap.put("taobaoDeviceToken", deviceToken);
            }
            // Only an Activity gives a window to measure, so any other context sends no resolution
            // key.
            if (context instanceof Activity) {
                Window win = ((Activity) context).getWindow();
                DisplayMetrics metrics = new DisplayMetrics();
                win.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                float width = metrics.widthPixels;

                float height = metrics.heightPixels;
                paramMap.put("resolution", Math.round(width) + "X" + Math.round(height));

            }
            paramMap.put("mobType", Build.MODEL);
            paramMap.put("mobBrand", Build.BRAND);
            paramMap.put("buildnum", RuntimeConfig.getAppKey());

            getNetworkService().sendApiRequestWithParams(
                    PushConstants.deviceRegApi, "1.0", (MtopResponseCallback) callback, paramMap, CommonPushResponse.class);
        }

    }

    @Override
    public void unregisterDevice(Context context, RequestCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b.(Landroid/content/Context;Lcpm;)V", new Object[]{this, context, callback});

        } else {
            // The current user's nick is passed to TaobaoRegister before the unbind request is
            // sent.
            TaobaoRegister.a(context, BundlePlatform.getService(CommonAccountService.class).getUserNick(), (com.taobao.agoo.i) null);

            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("deviceId", getRegistrationId(context));
            getNetworkService().sendApiRequestWithParams(
                    PushConstants.userUnbindApi, "1.0", (MtopResponseCallback) callback, paramMap, CommonPushResponse.class);
        }

    }

    @Override
    public void refreshRegistration(Context context, RequestCallback callback) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("c.(Landroid/content/Context;Lcpm;)V", new Object[]{this, context, callback});

        } else {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("deviceId", getRegistrationId(context));
            String userId = BundlePlatform.getService(CommonAccountService.class).getUserId();
            // With no user id the method returns after logging, sending no request and never
            // calling the callback.
            if (TextUtils.isEmpty(userId)) {
                CunLogger.debug(TAG, "the userId shouldn't be empty");
                return;
            }
            paramMap.put("userId", userId);
            getNetworkService().sendApiRequestWithParams(
                    PushConstants.userBindApi, "1.0", (MtopResponseCallback) callback, paramMap, CommonPushResponse.class);
        }
    }

    @Override
    public void boundUser(String userId) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, userId});

        } else {
            // Only hands the id to TaobaoRegister; unlike refreshRegistration, no bind request is
            // sent here.
            TaobaoRegister.a(RuntimeConfig.getApplication(), userId, "");
        }
    }

    @Override
    public void addPushMessageHandler(PushListener messageHandler) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/cun/bundle/push/h;)V", new Object[]{this, messageHandler});

        } else {
            // Duplicates are allowed, so a handler added twice stays in the list until it is
            // removed twice, since each remove drops one occurrence.
            synchronized (listeners) {
                listeners.add(messageHandler);
            }
        }
    }

    @Override
    public void removePushMessageHandler(PushListener messageListener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcom/taobao/cun/bundle/push/h;)V", new Object[]{this, messageListener});

        } else {
            synchronized (listeners) {
                // Removing a handler that was never added leaves the list unchanged.
                listeners.remove(messageListener);
            }
        }
    }

}
