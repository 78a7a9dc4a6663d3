/*
 * Contract of the push service that PushActivator registers on BundlePlatform: binding a user,
 * registering, refreshing and unregistering the device, and adding or removing PushListener
 * handlers.
 */
package com.taobao.cun.bundle.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.RequestCallback;

public interface PushService {
    /**
     * PushIntentService sends the rebroadcast with this action, these extras and this command
     * value, and PushBroadcastReceiver reads them back, so both sides must use the same strings.
     */
    public static final String ACTION_PUSH = "com.ali.cuntao.push.action";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_MSG_BODY = "msgBody";
    public static final String TYPE_MESSAGE = "message";

    void boundUser(String userId);

    @Deprecated
    void registerDeviceWithToken(Context ctx, String taobaoDeviceToken, RequestCallback callback);

    void registerDevice(@Nullable Context ctx, @NonNull RequestCallback callback);

    void refreshRegistration(Context ctx, RequestCallback callback);

    void unregisterDevice(Context ctx, RequestCallback callback);

    void addPushMessageHandler(PushListener handler);

    void removePushMessageHandler(PushListener handler);

    String getDeviceToken();

    String getRegistrationId(Context context);

    static interface TokenCallback{
        void onToken(String token);
    }
}
