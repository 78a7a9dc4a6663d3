/*
 * Handles the outcome of recognizing a share password. On success it records trace events and
 * drops a result whose password matches the last one seen. Otherwise it clears the clipboard and
 * works out an item id from the extend info JSON or the item detail URL. It then opens a Weex
 * popup page with the result serialized as JSON plus that id. On failure it logs, records a trace
 * event and, only when showToast is set, shows the error as a toast.
 */
package com.taobao.cun.bundle.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.cunweex.CunWeexService;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.share.taopassword.busniess.callback.ALRecognizeCallBack;
import com.taobao.share.taopassword.busniess.model.ALRecoginzeResultModel;

import unnamed.BundlePlatform;

public class TaoPasswordCallback implements ALRecognizeCallBack {
  public static transient volatile IpChange $ipChange;
  /**
   * Supplies the trace tag and the recognize type through TaoPasswordManager's static accessors.
   */
  public final TaoPasswordManager params;
  public final Context context;
  public final boolean showToast;

  public TaoPasswordCallback(TaoPasswordManager params, Context context, boolean showToast) {
    this.params = params;
    this.context = context;
    this.showToast = showToast;
  }

  @Override
  public void onSuccess(final Object result, Object extra) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, extra});
      return;
    }

    // A "text" recognize type records the password success event; any other value, including null,
    // records the image event.
    if ("text".equals(TaoPasswordManager.getRecognizeType(params))) {
      BundlePlatform.getService(TraceApi.class).recordWidgetUsed(TaoPasswordManager.getTag(params), "get_password_success", null);
    } else {
      BundlePlatform.getService(TraceApi.class).recordWidgetUsed(TaoPasswordManager.getTag(params), "get_password_image", null);
    }
    BundlePlatform.getService(TraceApi.class).recordWidgetUsed(TaoPasswordManager.getTag(params), "request_password_content_success", null);

    // Throws ClassCastException if the recognizer passes any other result type.
    ALRecoginzeResultModel resultModel = (ALRecoginzeResultModel) result;
    // Duplicate guard: nothing after this runs, so the clipboard is left untouched when the same
    // password arrives again.
    if (StringUtils.isNotEmpty(TaoPasswordManager.getLastPassword()) && TaoPasswordManager.getLastPassword().equals(resultModel.password)) {
      return;
    }
    // Clearing happens before validation, so the clipboard is emptied even for a result that is
    // later rejected for a missing url or picUrl.
    ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard != null) {
      clipboard.setText("");
    }
    String extendInfo = resultModel.getExtendInfo();
    String itemId = null;
    // The contains test skips the JSON parse whenever the key text is absent from the extend info.
    if (StringUtils.isNotEmpty(extendInfo) && extendInfo.contains("itemID")) {
      JSONObject object = JSONObject.parseObject(extendInfo);
      itemId = object.getString("itemID");
    }
    // fall back to the item id embedded in the item detail url
    if (StringUtils.isEmpty(itemId) && StringUtils.isNotEmpty(resultModel.url) && resultModel.url.startsWith("https://a.m.taobao.com/i") && resultModel.url.contains(".htm?")) {
      // Example: the prefix followed by "12345.htm?spm=a" becomes "12345.htm?spm=a" after the
      // replace, and the substring up to ".htm?" gives "12345".
      String url = resultModel.url.replace("https://a.m.taobao.com/i", "");
      itemId = url.substring(0, url.indexOf(".htm?"));
      CunLogger.debug("checkTaoPassword", "itemId: " + itemId);
    }
    String initData;
    if (StringUtils.isEmpty(itemId)) {
      initData = JSONObject.toJSONString(resultModel);
    } else {
      // Round-trips the model through JSON to get a mutable object, then adds itemId beside the
      // serialized fields.
      JSONObject itemObject = JSONObject.parseObject(JSONObject.toJSONString(resultModel));
      itemObject.put("itemId", itemId);
      initData = itemObject.toJSONString();
    }
    // Re-parsed so both branches are checked the same way. fastjson leaves out null fields by
    // default, so a null url or picUrl fails this check, while a present but empty string passes.
    JSONObject initDataObject = JSONObject.parseObject(initData);
    if (!initDataObject.containsKey("url") || !initDataObject.containsKey("picUrl")) {
      CunLogger.warn("taoPassword", "checkTaoPasswordException: url or picUrl is Empty");
      return;
    }
    CunLogger.debug("taoPassword", "initData: " + initData);
    BundlePlatform.getService(CunWeexService.class).openUrl("https://market.m.taobao.com/app/ctm/taopassword/pages/password-popup?wh_weex=true", initData);
  }

  @Override
  public void onFail(final String errorCode, final String errorMessage) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMessage});
      return;
    }

    // The code and the message are concatenated with no separator, both in the log and in the
    // toast.
    CunLogger.warn("checkTaoPassword", errorCode + errorMessage);
    BundlePlatform.getService(TraceApi.class).recordWidgetUsed(TaoPasswordManager.getTag(params), "request_password_content_failed", null);
    // Only the toast depends on showToast; logging and tracing happen on every failure.
    if (showToast) {
      Toast.makeText(context, errorCode + errorMessage, Toast.LENGTH_SHORT).show();
    }
  }
}
