/*
 * Reads, writes and clears the system clipboard, and looks up its text on the server. For the
 * lookup, queryTaoPassword stores the caller's callback and text, registers with EventBus and
 * sends a request. The network callbacks wrap the reply in a PasswordQueryResult, record it in
 * postedResult and post it. onEventMainThread then accepts only that object, unregisters and
 * answers the stored callback. Each new query replaces the stored callback and text, so any reply
 * goes to the most recent caller.
 */
package com.taobao.cun.bundle.clipboard;

import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.clipboard.taopassword.PasswordQueryResult;
import com.taobao.cun.bundle.clipboard.taopassword.PasswordResponseDelegate;
import com.taobao.cun.bundle.clipboard.taopassword.PasswordResponseListener;
import com.taobao.cun.bundle.clipboard.taopassword.TaoPasswordQueryResponseDo;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import unnamed.BundlePlatform;

public class ClipBoardServiceImpl implements ClipBoardService, PasswordResponseListener {
  
  private static final String TAG = "ClipBoardServiceImpl";
    /**
     * Callback of the most recent queryTaoPassword, answered from onEventMainThread.
     */
    private ClipBoardCallback callback;
    private String lastContent;
    /**
     * This is written on the network callback thread and read on the main thread, so it is
     * volatile. It marks the one result the handler will accept.
     */
    private volatile PasswordQueryResult postedResult;
    /**
     * Keeps repeated queries from registering twice, because EventBus rejects a second
     * registration of the same subscriber.
     */
    private boolean registered;
    
    public ClipBoardServiceImpl() {
    }

    @Override
    public void getContent(Context context, ClipBoardCallback callback) {
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            JSONObject r = new JSONObject();
            // getText may be null on an empty clipboard. Any exception is reported through
            // onFailure with an empty object.
            r.put("content", cm.getText());
            callback.onSuccess(r);
        } catch (Exception e) {
            callback.onFailure(new JSONObject());
        }
    }

    @Override
    public void clearContent(Context context, ClipBoardCallback callback) {
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(null);
            callback.onSuccess(new JSONObject());
        } catch (Exception e) {
            callback.onFailure(new JSONObject());
        }
    }

    @Override
    public void setContent(Context context, JSONObject params,
            ClipBoardCallback callback) {
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Round-tripping through JSON maps the "content" key onto the field. For example,
            // {"content":"abc"} sets the clipboard to "abc" and answers {"content":"abc"}.
            ClipBoardContent content = JSONObject.parseObject(
                    params.toJSONString(), ClipBoardContent.class);
            cm.setText(content.content);
            JSONObject r = new JSONObject();
            r.put("content", content.content);
            callback.onSuccess(r);
        } catch (Exception e) {
            callback.onFailure(new JSONObject());
        }
    }

    @Override
    public void queryTaoPassword(Context context, ClipBoardCallback callback) {
        // There is no try here, so an exception from the clipboard lookup reaches the caller.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cm.getText();
        // an empty clipboard has no text to query
        if(text == null) {
          callback.onFailure(new JSONObject());
          return;
        }
        String clip = text.toString();
        if(StringUtils.isNotEmpty(clip)) {
          NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);
          passwordQueryCallback = new PasswordResponseDelegate(this);
          // These are saved before sending so the later reply can be delivered and can echo the
          // queried text.
          this.callback = callback;
          lastContent = clip;
          HashMap<String, Object> paramMap = new HashMap<String, Object>();
          paramMap.put("passwordContent", clip);
          if(!registered) {
            EventBus.getDefault().register(this);
            registered = true;
          }
          networkClient.sendRawRequest(-1, "mtop.taobao.sharepassword.querypassword", "1.0", passwordQueryCallback, paramMap, TaoPasswordQueryResponseDo.class);
        } else {
          callback.onFailure(new JSONObject());
        }
    }
    
    private PasswordResponseDelegate passwordQueryCallback;
    
    public void onEventMainThread(PasswordQueryResult queryResult) {
      // EventBus delivers every posted PasswordQueryResult to each registered instance. The
      // identity check keeps only the result this instance posted, and clearing it before
      // unregistering drops any repeat.
      if(queryResult == null || queryResult != postedResult || callback == null)
        return;
      postedResult = null;
      EventBus.getDefault().unregister(this);
      registered = false;
      JSONObject result = new JSONObject();
      if(queryResult != null && queryResult.success) {
        result.put("data", queryResult.data);
        result.put("content", lastContent);
        callback.onSuccess(result);
      } else {
        // A server failure carries message and code in data. A parse failure has null data, so
        // only content is sent.
        if(queryResult != null && queryResult.data != null) {
          result.put("message", queryResult.data.getString("message"));
          result.put("code", queryResult.data.getString("code"));
        }
        result.put("content", lastContent);
        callback.onFailure(result);
      }
    }
    
    @Override
    public void onFailure(int requestId, ResponseMessage response) {
      JSONObject data = new JSONObject();
      data.put("message", response.getRetMsg());
      data.put("code", response.getRetCode());
      PasswordQueryResult passwordQueryResult = new PasswordQueryResult(false, data);
      // This is set before posting because a post from the main thread may be delivered at once,
      // and the handler would reject an unrecorded result.
      postedResult = passwordQueryResult;
      EventBus.getDefault().post(passwordQueryResult);
    }

    @Override
    public void onSuccess(int requestId, Object response) {
      try {
        TaoPasswordQueryResponseDo result = (TaoPasswordQueryResponseDo)response;
        PasswordQueryResult passwordQueryResult = new PasswordQueryResult(true, result.data);
        postedResult = passwordQueryResult;
        EventBus.getDefault().post(passwordQueryResult);
      } catch(Exception e) {
        CunLogger.error("clipboard", TAG, "parse taopassword got exception: " + e.toString());
        PasswordQueryResult passwordQueryResult = new PasswordQueryResult(false, null);
        postedResult = passwordQueryResult;
        EventBus.getDefault().post(passwordQueryResult);
      }
    }
}
