// Stand-in for the agoo push SDK's intent service (com.taobao.agoo.TaobaoBaseIntentService): the channel
// delivers what it is sent on this machine. An intent with "command" = "message" (extras "id", "body") goes
// to a(Context, Intent); "registration" and "unregistered" (extra "id") and "error" (extra "error") go to
// the callbacks.
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    /** A message arrived. */
    public abstract void a(Context context, Intent intent);

    /** The channel reported an error. */
    public abstract void a(Context context, String errorId);

    /** The device was registered. */
    public abstract void b(Context context, String registrationId);

    /** The device was unregistered. */
    public abstract void c(Context context, String registrationId);

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String command = intent.getStringExtra("command");
        if ("message".equals(command)) {
            a(this, intent);
        } else if ("registration".equals(command)) {
            b(this, intent.getStringExtra("id"));
        } else if ("unregistered".equals(command)) {
            c(this, intent.getStringExtra("id"));
        } else if ("error".equals(command)) {
            a(this, intent.getStringExtra("error"));
        }
    }
}
