/*
 * Exposes CUNBase actions to pages in a WindVane web view: each @ActionBinding method reads its
 * JSON arguments and answers through the WVCallBackContext, mostly via WvApiPluginUtil. sendSMS is
 * the only two-step action. It stores the callback in mWvCallBackMap, builds a provider selection
 * in mSendSMSSelectionBuilder and mSendSMSSelectionArgsArray, then starts the SMS app.
 * onActivityResult later finds the callback by request code, and onSendSMSActivityResult queries
 * the SMS tables with that stored selection. networkStatusListener is also shared state: once
 * registered through networkListener it updates netType, which getClientInfo reports, and pushes
 * each network change into the page.
 */
package com.taobao.browser.jsbridge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.BrowserActivity;
import com.taobao.browser.BrowserFacade;
import com.taobao.browser.BrowserHybridWebView;
import com.taobao.browser.listener.NetworkStatusListener;
import com.taobao.browser.utils.SimpleMethodUtils;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.framework.ThreadModeAware;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.DeviceInfo;
import com.taobao.cun.util.StringUtils;

import java.util.Locale;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.PluginRegistry;
import unnamed.RuntimeConfig;

/**
 * 基础桥接方法类
 */
public class CunBasePlugin extends CunAbstractPlugin {

    /** 短信处理请求编号 */
    private static final int REQUEST_CODE_SENDSMS       = 0x7D1;

    /** 读取短信权限 */
    private static final String READ_SMS_PERMISSION     = "android.permission.READ_SMS";

    /** 保存短信处理回调 */
    private final SparseArray<WVCallBackContext> mWvCallBackMap = new SparseArray<>();

    /** 发送短信附加参数-selection参数 */
    private StringBuilder mSendSMSSelectionBuilder;

    /** 发送短信附加参数-selectionArgs参数 */
    private String[] mSendSMSSelectionArgsArray;

    /**
     * Time in milliseconds of the last event postMessage forwarded; it starts at 0, so the first
     * message passes the 500 ms gate.
     */
    long LAST_SEND_TIME = 0l;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes that stored a callback are handled; any other code returns here
        // without touching the map.
        final WVCallBackContext wvCallBackContext = mWvCallBackMap.get(requestCode);
        if (wvCallBackContext == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SENDSMS:
                onSendSMSActivityResult(resultCode, data, wvCallBackContext);
                break;
        }
        // Removing the entry after handling keeps a later result with the same code from reaching
        // a callback that has already answered.
        mWvCallBackMap.remove(requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending callbacks and the SMS selection, so a result arriving after destruction
        // finds nothing to answer.
        mWvCallBackMap.clear();
        mSendSMSSelectionBuilder = null;
        mSendSMSSelectionArgsArray = null;
    }

    @ActionBinding(name = "CUNBase")
    public void getIpAddress(JSONObject jsonObject , WVCallBackContext callback){
        String ip = NetworkManager.getLocalIp();
        // Answers with {"ip": ...} when a local address is known, otherwise with a bare error.
        if (StringUtils.isNotEmpty(ip)) {
            JSONObject ipObject = new JSONObject();
            ipObject.put("ip", ip);
            callback.success(ipObject.toJSONString());
        }else{
            callback.error();
        }
    }

    /**
     * 获取订阅配置
     *
     * {"key" : "taobaoHasInstalled", "group" : "group_cun"}
     *
     * @param data
     * @param callback
     */
    @ActionBinding(name = "CUNBase")
    public void getOrangeConfig(JSONObject data, WVCallBackContext callback) {
        // A null argument object or a missing key ends the call without invoking the callback, so
        // the page gets no answer at all.
        if(data == null)
            return;

        final String key = data.getString("key");
        final String group = data.getString("group");

        if(key == null) {
            return;
        }

        final ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);

        String value;
        // With a group the lookup is scoped to that group, otherwise the plain key lookup runs;
        // either way the reply is {"value": value}.
        if(group != null) {
            value = configCenterService.getConfigByGroupName(group, key, null);
        }else {
            value = configCenterService.getConfig(key, null);
        }
        JSONObject result = new JSONObject();
        result.put("value", value);
        WvApiPluginUtil.packSuccessResult(result, callback);
    }

    @ActionBinding(name = "CUNBase")
    public void getNetworkInfo(JSONObject jsonObject , WVCallBackContext callback){
         JSONObject data = new JSONObject();
         // isWifi is true only when NetworkManager reports type 0, the same code the listener
         // below treats as Wi-Fi.
         data.put("isWifi" , NetworkManager.currentNetworkType == 0);
         WvApiPluginUtil.packSuccessResult(data , callback);
    }

    /**
     * One shared instance is sent for both add and remove, so both requests refer to the same
     * listener. Each change updates netType and calls the page's _netWorkStatusChange, if defined,
     * with way 0 for -1, 2 for 0 and 1 for any other state.
     */
    private NetworkStatusListener networkStatusListener = new NetworkStatusListener() {
        @Override
        public void onNetworkChanged(int networkState) {
            // way 0:正常,暂无网络 1:使用流量 2:非GPRS网络

            int mWay ;
            if (networkState == -1) { // no
                 mWay = 0 ;
                 netType = "NONE";
            } else if (networkState == 0) { // wifi
                mWay = 2 ;
                netType = "WIFI";
            } else { // gprs
                mWay = 1 ;
                netType = "GPRS";
           }
            // With no web view attached, only netType is updated.
            if(mWebView != null) {
                mWebView.loadUrl("javascript:if(typeof(_netWorkStatusChange)!='undefined'){_netWorkStatusChange("
                        + mWay + ");}");
            }
        }
    };
    @ActionBinding(name = "CUNBase")
    public void networkListener(JSONObject jsonObject , WVCallBackContext callback){

        // Registration goes through the BrowserActivity's handler, so any other host context fails
        // at once.
        if (!(mContext instanceof BrowserActivity)) {
            WvApiPluginUtil.packFailResult(callback);
            return;
        }
        Handler mainHandler = ((BrowserActivity) mContext).getHandler() ;
        // The listener is sent as the message payload with what=1127 for "add" and 1128 for
        // "remove"; any other oper value sends nothing, yet the call still reports success.
        String oper = jsonObject.getString("oper");
        if (StringUtils.isEqual("add", oper)) {
            mainHandler.obtainMessage(1127, networkStatusListener)
                    .sendToTarget();
        } else if (StringUtils.isEqual("remove", oper)) {
            mainHandler.obtainMessage(1128, networkStatusListener)
                    .sendToTarget();
        }
        WvApiPluginUtil.packSuccessResult(new JSONObject(),callback);
    }

    /**
     * Last network type seen by networkStatusListener; it stays empty until that listener has
     * fired once.
     */
    String netType = "" ;
    @ActionBinding(name = "CUNBase")
    public void getClientInfo(JSONObject jsonObject , WVCallBackContext callback){

        JSONObject data = new JSONObject();

        data.put("appName","");
        data.put("appID", RuntimeConfig.getChannel());
        // lang joins language and country, e.g. zh and CN give "zh-CN"; an empty country gives
        // "zh-".
        data.put("lang" , Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry());

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        data.put("netType" , netType);
        // Without a DeviceInfo instance the reply carries only appName, appID, lang and netType.
        if (deviceInfo != null) {
            data.put("deviceId", deviceInfo.getDeviceId());
            data.put("appVersion", RuntimeConfig.getVersionName());
            data.put("clientVersion", RuntimeConfig.getVersionCode());
            data.put("osVersion", deviceInfo.getOsVersion());
            data.put("platformVersion", deviceInfo.getOsVersion());
            data.put("platform", deviceInfo.getPlatform());
            data.put("app_channelId", RuntimeConfig.getAppName());
            data.put("mobBrand", deviceInfo.getBrand());
            data.put("mobType", deviceInfo.getModel());
            // Width and height are joined with an x, e.g. 1080 and 1920 give "1080x1920".
            data.put("resolution", deviceInfo.getScreenWidth() + "x" + deviceInfo.getScreenHeight());
        }
        WvApiPluginUtil.packSuccessResult(data ,callback);
    }

    @ActionBinding(name = "CUNBase")
    public void postMessage(JSONObject jsonObject , WVCallBackContext callback){
        // A null argument object is passed on as an empty string; a null message from
        // createMessage is reported as failure.
        final ThreadModeAware message = BrowserFacade.createMessage(jsonObject != null? jsonObject.toJSONString() : "");
        if(message != null){
          // The Handler binds to the calling thread's looper, so the event is queued there and the
          // page is answered before the Runnable runs.
          final   Handler handler = new Handler() ;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long current =  System.currentTimeMillis() ;
                    // Messages arriving within 500 ms of the last one sent are dropped. For
                    // example, with LAST_SEND_TIME 10000, a run at 10400 is skipped while one at
                    // 10501 is posted, and the page is told success either way.
                    if (current > (LAST_SEND_TIME+500)) {
                        BundlePlatform.postEvent(message);
                        LAST_SEND_TIME = System.currentTimeMillis();
                    }
                }
            });
            WvApiPluginUtil.packSuccessResult(new JSONObject(),callback);
        }else{
            WvApiPluginUtil.packFailResult(callback);
        }
    }

    /**
     * 短信发送回调处理
     */
    private void onSendSMSActivityResult(int resultCode, Intent data, @NonNull WVCallBackContext wvCallBackContext) {
        // Both selection fields are set together in sendSMS and cleared together afterwards; if
        // either is missing the page gets error code 10000.
        if (mSendSMSSelectionBuilder == null || mSendSMSSelectionArgsArray == null) {
            // 未知异常
            wvCallBackContext.error(WvApiPluginUtil.toResult(10000, "未知异常", null));
            mSendSMSSelectionBuilder = null;
            mSendSMSSelectionArgsArray = null;
            return;
        }
        boolean hasSent = false;
        final ContentResolver contentResolver = mContext.getContentResolver();
        // The four SMS tables are searched in turn and the search stops at the first match.
        // resultCode and data are not consulted, so hasSent rests only on whether a message to a
        // receiver, newer than the stored time, exists.
        final Uri[] uris = new Uri[]{Uri.parse("content://sms/queued"), Uri.parse("content://sms/outbox"), Uri.parse("content://sms/failed"), Uri.parse("content://sms/sent")};
        for (final Uri uri : uris) {
            if (retrievalSMSPhone(contentResolver, uri, mSendSMSSelectionBuilder.toString(), mSendSMSSelectionArgsArray)) {
                hasSent = true;
                break;
            }
        }
        JSONObject wvResultData = new JSONObject();
        wvResultData.put("hasSent", hasSent);
        // Result code 1 carries {"hasSent": true|false}.
        wvCallBackContext.success(WvApiPluginUtil.toResult(1, "", wvResultData));
        // Clearing here means each stored selection serves one result only.
        mSendSMSSelectionBuilder = null;
        mSendSMSSelectionArgsArray = null;
    }

    /**
     * 查询获取发送短信手机号码
     * @param contentResolver {@link ContentResolver}
     * @param uri 短信表的Uri
     * @return 有发送短信返回true
     *      */
    private boolean retrievalSMSPhone(@NonNull ContentResolver contentResolver, Uri uri, String selection, String[] selectionArgs) {
        // Returning true here makes the caller stop at the first table and report hasSent true.
        if (RuntimeConfig.getApplication().checkCallingOrSelfPermission(READ_SMS_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            // 若应用没有该读权限，无法获取短信信息，只能默认用户发送成功了
            return true;
        }
        Cursor cursor = null;
        boolean hasData = false;
        try {
            // Only _id is projected, since one row is enough to report a match.
            cursor = contentResolver.query(uri, new String[]{"_id"}, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    hasData = true;
                }
            }
        } catch (Exception e) {
            // A failed query is logged and counts as no match, so the caller moves on to the next
            // table.
            CunLogger.logStackTrace(e);
        } finally {
            SimpleMethodUtils.closeAutoCloseable(cursor);
        }
        return hasData;
    }

    @ActionBinding(name = "CUNBase")
    public void sendSMS(JSONObject jsonObject , WVCallBackContext callback){
        // A missing receiver array fails immediately; an empty array is accepted and yields a
        // selection on date alone.
        String smsText = jsonObject.getString("smsText");
        JSONArray receiver = jsonObject.getJSONArray("receiver");
        if(receiver == null){
            callback.error(WvApiPluginUtil.toResultSimpleError());
            return;
        }
        StringBuilder phone = new StringBuilder();
        mSendSMSSelectionBuilder = new StringBuilder("(");
        // One slot per receiver plus a final slot for the send time.
        mSendSMSSelectionArgsArray = new String[receiver.size() + 1];
        int n = receiver.size();
        // Each receiver is added to the smsto recipient list, separated by ';', and gets one
        // "address LIKE ?" clause bound to the same number.
        for(int i=0;i<n;i++ ){
            phone.append(receiver.getString(i));
            phone.append(';');
            mSendSMSSelectionBuilder.append("address LIKE ? OR ");
            mSendSMSSelectionArgsArray[i] = receiver.getString(i);
        }
        if (phone.length() > 0) {
            phone.deleteCharAt(phone.length() - 1);
        }

        // Length 1 means no receivers, so removing the lone "(" leaves just "date > ?". Otherwise
        // the trailing " OR " is cut and the group closed: receivers [a, b] give "(address LIKE ?
        // OR address LIKE ?) AND date > ?" with args [a, b, now].
        if (mSendSMSSelectionArgsArray.length == 1) {
            mSendSMSSelectionBuilder.deleteCharAt(mSendSMSSelectionBuilder.length() - 1);
            mSendSMSSelectionBuilder.append("date > ?");
        } else {
            mSendSMSSelectionBuilder.delete(mSendSMSSelectionBuilder.length() - 4, mSendSMSSelectionBuilder.length());
            mSendSMSSelectionBuilder.append(") AND date > ?");
        }
        // The time is taken before the SMS app opens, so only messages written after this moment
        // can match.
        mSendSMSSelectionArgsArray[mSendSMSSelectionArgsArray.length - 1] = String.valueOf(System.currentTimeMillis());
        // Stored before the activity starts so onActivityResult can find it; a second sendSMS
        // replaces a pending callback under the same code.
        mWvCallBackMap.put(REQUEST_CODE_SENDSMS, callback);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.toString()));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.putExtra("sms_body", smsText);
        // mContext must be an Activity. A failed start, including a failed cast, rolls back the
        // stored callback and selection and reports an error.
        try {
            ((Activity)mContext).startActivityForResult(intent, REQUEST_CODE_SENDSMS);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            mWvCallBackMap.remove(REQUEST_CODE_SENDSMS);
            mSendSMSSelectionBuilder = null;
            mSendSMSSelectionArgsArray = null;
            callback.error(WvApiPluginUtil.toResultSimpleError());
        }
    }

    @ActionBinding(name = "CUNBase")
    public void setDisappearIntercept(JSONObject jsonObject , WVCallBackContext callback){
        // Only a BrowserHybridWebView takes the flag, and a missing disappearIntercept reads as
        // false; success is returned in every case.
        if(mWebView instanceof  BrowserHybridWebView){
            boolean b = jsonObject.getBooleanValue("disappearIntercept");
             ((BrowserHybridWebView) mWebView).setBackIntercept(b);
        }
        callback.success(WvApiPluginUtil.toResultSimpleSuccess());
    }

    @ActionBinding(name = "CUNBase")
    public void setCookieBlackList(JSONObject jsonObject , WVCallBackContext callback){

        PluginRegistry pluginRegistry = BundlePlatform.getService(PluginRegistry.class);
        // The blackList string goes to the registry unparsed; a missing key passes null.
        pluginRegistry.updateCookieBlackList(jsonObject.getString("blackList"));

        callback.success(WvApiPluginUtil.toResultSimpleSuccess());
    }

    /**
     * Null or blank input gives 0; anything else goes to StringUtils.toInt.
     */
    public int parseInt(String s){
        if(s == null || s.trim().length() == 0){
            return 0;
        }
        return StringUtils.toInt(s) ;
    }
}
