/*
 * Passes incoming push message broadcasts on to PushListener handlers. onReceive acts only on
 * intents whose command extra is TYPE_MESSAGE, such as those PushIntentService sends, and hands
 * the body to doSendMsg. doSendMsg reads a type from the JSON body and gives the body to each
 * listener whose token matches that type or is empty.
 */
package com.taobao.cun.bundle.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.List;

public class PushBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "PushBroadcastReceiver";

    /**
     * The constructor stores the caller's list reference, so later changes the owner makes to that
     * list affect dispatch here.
     */
    private List<PushListener> handlers = null;

    public PushBroadcastReceiver(List<PushListener> handlers){
        this.handlers = handlers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = null;
        try {
            command = intent.getStringExtra(PushService.EXTRA_COMMAND);
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.d(TAG, "command()[" + command + "]");

        if (TextUtils.equals(command, PushService.TYPE_MESSAGE)) {
            try {
                doSendMsg(intent.getStringExtra(PushService.EXTRA_MSG_BODY));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void doSendMsg(String msgBody) {
        CunLogger.debug(TAG, "command()[doSendMsg]");
        String msgType = null;

        // An empty body leaves msgType null, so only listeners with an empty token receive it.
        if(StringUtils.isNotEmpty(msgBody)) {
            JSONObject msgJson = null;

            try {
                msgJson = com.alibaba.fastjson.JSON.parseObject(msgBody);
            } catch (Exception e) {
                CunLogger.error("PushBroadcast", "parse json error", e);
            }

            // Unparseable JSON ends dispatch here, so no listener is called, not even one with an
            // empty token.
            if(msgJson == null){
                return;
            }

            // type takes precedence over msgType: for {"type":"a","msgType":"b"} the type used is
            // a.
            if (msgJson.containsKey("type")) {
                msgType = msgJson.getString("type");
            } else if (msgJson.containsKey("msgType")) {
                msgType = msgJson.getString("msgType");
            }
        }

        CunLogger.debug(TAG, "msgType [" + msgType + "]");

        if (this.handlers != null && !this.handlers.isEmpty()) {
            for (PushListener listener : this.handlers) {
                if (listener != null) {
                    String token = listener.getToken();
                    // An empty token subscribes a listener to every message; otherwise the token
                    // must equal msgType exactly, so token order receives only bodies whose type
                    // is order.
                    if(StringUtils.isEmpty(token)){
                        listener.onMessage(null, msgBody);
                        continue;
                    }

                    if (StringUtils.isNotEmpty(msgType) && token.equals(msgType)) {
                        listener.onMessage(null, msgBody);
                        continue;
                    }
                }
            }
        }
    }
}
