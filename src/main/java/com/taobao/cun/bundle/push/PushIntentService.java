/*
 * TaobaoBaseIntentService subclass that receives push payloads. Each message body is rebroadcast
 * inside the app as an ACTION_PUSH TYPE_MESSAGE intent, and a PushNotifier loaded by class name
 * raises at most one notification per three seconds. The other callbacks only log, except b, which
 * also sends PushReceiver's register intent.
 */
package com.taobao.cun.bundle.push;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.taobao.accs.utl.UTMini;
import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;

public class PushIntentService extends TaobaoBaseIntentService {
    private static final String TAG = "TaobaoIntentService";
	/**
	 * Static, so all instances in the process share one throttle window.
	 */
	private static long lastNotifyTime = 0;

	@Override
	public void a(Context context, Intent intent) {
		String msgBody = intent.getStringExtra("body");
		String msgId = intent.getStringExtra("id");

		// The rebroadcast happens for every message, before the throttle check; setPackage keeps
		// it inside this app.
		Intent cmdIntent = new Intent(PushService.ACTION_PUSH);
		cmdIntent.putExtra(PushService.EXTRA_COMMAND, PushService.TYPE_MESSAGE);
		cmdIntent.putExtra(PushService.EXTRA_MSG_BODY, msgBody);
		cmdIntent.setPackage(context.getPackageName());
		context.sendBroadcast(cmdIntent);

		CunLogger.info(TAG, "receive message[" + msgBody + "]");

		final int ANTI_ENLARGE_NOTIFY_THRD = 3000;

		long notiTime = SystemClock.elapsedRealtime();
		// Example: with the last notification at 10000 ms and now at 12000, the gap of 2000 is
		// below 3000, so nothing is shown. At 13500 it notifies and stores 13500. A negative gap
		// also notifies.
		if (notiTime - lastNotifyTime >= ANTI_ENLARGE_NOTIFY_THRD || notiTime - lastNotifyTime < 0)
        {
			// Updated before the notifier lookup, so a failed lookup still uses up the window.
			lastNotifyTime = notiTime;

            // The class name is the string from the registered PushService's getDeviceToken; that
            // class needs a no-argument constructor and must implement PushNotifier.
            String notifyClassName = BundlePlatform.getService(PushService.class)
                    .getDeviceToken();

            if(StringUtils.isEmpty(notifyClassName)) {
                CunLogger.error(TAG, "invalid notifyServiceClassName");

                return;
            }

			try {
                Class<?> key = Class.forName(notifyClassName);

				PushNotifier notifier = (PushNotifier) key.newInstance();

				notifier.notify(context, msgId, msgBody);

			} catch (Exception e) {
				CunLogger.error(TAG, "proxy class create failed : " + notifyClassName, e);
			}
		}
	}

	@Override
	public void a(Context context, String errorId) {
		CunLogger.debug(TAG, "errorId = " + errorId);
	}

	@Override
	public void b(Context context, String s) {
		CunLogger.debug(TAG, "onRegistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + s + "]");
		CunLogger.debug(TAG, "agoo registered! id is : " + UTMini.getInstance().getUtdId(context));

		sendBroadcast(PushReceiver.createRegisterIntent(context));
	}

	@Override
	public void c(Context context, String s) {
		CunLogger.debug(TAG, "onUnregistered()[current-thread-name:" + Thread.currentThread().getName() + "][" + s + "]");
	}
}
