/*
 * Handles the CUNWangWang call from a web page. It reads a recipient name and either a text or an
 * image URL from the JSON arguments, sends the message through WangWangService and reports back on
 * the WindVane callback. Validation errors and send failures go to callback.error with a msg
 * field. On success, code is set to 1 for text or 2 for an image, along with the returned message.
 */
package com.taobao.cun.bundle.extension.h5container4ca.plugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.browser.utils.WvApiPluginUtil;

import unnamed.MessageCallback;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;
import unnamed.WVHandler;
import unnamed.WangWangService;

/***
 * h5给壳子传数据
 */
public class CunWangWangPlugin extends CunAbstractPlugin {

    /**
     * 发送旺旺消息
     */
    @WVHandler(value = "CUNWangWang")
    public void sendMessageToPerson(JSONObject json, final WVCallBackContext callback) {
        // The same result object is filled either on the early error paths or later inside the
        // asynchronous send callback, which is why it is final.
        final JSONObject result = new JSONObject();

        String userName = json.getString("userName");
        String messageText = json.getString("messageText");
        String messageImageUrl = json.getString("messageImageUrl");
        // The user name is checked first, so an empty name is rejected even when message content
        // is present, and nothing is sent.
        if (StringUtils.isEmpty(userName)) {
            result.put("msg", "用户昵称不能为空");
            callback.error(result.toString());
            return;
        }

        if (StringUtils.isEmpty(messageText) && StringUtils.isEmpty(messageImageUrl)) {
            result.put("msg", "发送的消息为空");
            callback.error(result.toString());
            return;
        }

        // Text takes priority when both text and image are given. The image URL is sent only when
        // the text is empty, and by this point it is known to be non-empty because of the check
        // above.
        if(StringUtils.isNotEmpty(messageText)){
            ServiceRegistry.getService(WangWangService.class).sendText(userName, messageText, new MessageCallback() {
                @Override
                public void onSuccess(String message) {
                    result.put("code","1");
                    result.put("message",message);
                    WvApiPluginUtil.packSuccessResult(result, callback);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    result.put("msg", errorMessage);
                    callback.error(result.toString());
                }
            });
        }else {
            ServiceRegistry.getService(WangWangService.class).sendImage(userName, messageImageUrl, new MessageCallback() {
                @Override
                public void onSuccess(String message) {
                    result.put("code","2");
                    result.put("message",message);
                    WvApiPluginUtil.packSuccessResult(result, callback);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    result.put("msg", errorMessage);
                    callback.error(result.toString());
                }
            });
        }
    }
}
