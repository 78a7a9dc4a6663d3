/*
 * Builds package-restricted intents for the register and message actions and turns received
 * message intents into PushMessage events posted on BundlePlatform. PushActivator registers it for
 * both actions, but onReceive handles only ACTION_MESSAGE, so register intents, such as the one
 * PushIntentService sends, have no effect here.
 */
package com.taobao.cun.bundle.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BundlePlatform;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTER = "com.taobao.cun.bundle.push.ACTION_REGISTER";
    public static final String ACTION_MESSAGE = "com.taobao.cun.bundle.push.ACTION_MESSAGE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_EXTS = "exts";
    public static final String EXTRA_MESSAGE_ID = "message_id";

    public static Intent createRegisterIntent(Context context) {
        Intent intent = new Intent(ACTION_REGISTER);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Extras are stored under the same EXTRA_ keys that onReceive reads back, so the two places
     * must change together.
     */
    public static Intent createMessageIntent(Context context, String title, String type, String exts,String messageId) {
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_EXTS, exts);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action =  intent.getAction();
        if(ACTION_MESSAGE.equals(action)){
            // Missing extras come back as null and go into the PushMessage as null; any exception
            // is printed and the event is dropped.
            try {
                String title = intent.getStringExtra(EXTRA_TITLE);
                String type = intent.getStringExtra(EXTRA_TYPE);
                String exts = intent.getStringExtra(EXTRA_EXTS);
                String messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
                PushMessage message = new PushMessage(title,type,exts,messageId);
                BundlePlatform.postEvent(message);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
