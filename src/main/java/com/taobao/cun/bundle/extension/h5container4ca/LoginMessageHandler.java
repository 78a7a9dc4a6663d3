/*
 * Reacts to AccountMessage events for an H5 page that started a login flow. On login success or
 * logout it calls a JavaScript callback named in the login URL, finishes the activity or reloads
 * the page. On failure or cancel it calls the callback or goes back. The activity, web view and
 * callback info are held weakly, and the handler unregisters itself once the activity or web view
 * has been collected. register creates one instance per call. Any handled status unregisters that
 * instance, so it reacts to at most one known status.
 */
package com.taobao.cun.bundle.extension.h5container4ca;

import android.app.Activity;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.util.s;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.cun.bundle.account.AccountMessage;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;
import com.taobao.cun.util.CunLogger;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import unnamed.BundlePlatform;

/**
 * 登录消息处理、登录成功后回到原页面等逻辑都放在这里
 */

public class LoginMessageHandler implements MessageListener {


    public static final String TAG = "LoginBroadcastReceiver";
    private WeakReference<Activity> activityRef;
    private WeakReference<WVUCWebView> webViewRef;
    /**
     * The weak references let the handler be notified without keeping the page or its activity
     * alive.
     */
    private WeakReference<LoginCallbackInfo> callbackInfoRef;

    public static class LoginCallbackInfo {

        // 登录页的 URL
        public String url;


        // 获取重定向URL
        public String getRedirectUrl(String defUrl) {

            // A null login URL yields an empty string, not defUrl.
            if (url == null) {
                return "";
            }

            String paramStr = "";

            int paramIndex = findRedirectParamIndex(url);

            // The value must have at least two characters after the equals sign. For example,
            // ?tpl_redirect_url=a%2Fb&x=1 is cut at the ampersand and decoded to a/b.
            if (paramIndex != -1 && paramIndex + 1 < url.length()) {
                //参数串
                paramStr = url.substring(paramIndex);
                //移除后面的部分
                int temp = paramStr.indexOf("&");
                if (temp != -1) {
                    paramStr = paramStr.substring(0, temp);
                }
                //解码
                try {
                    // If decoding fails, the error is logged and the raw, undecoded value is
                    // returned.
                    paramStr = URLDecoder.decode(paramStr, "UTF-8");
                } catch (Exception e) {
                    CunLogger.logStackTrace(e);
                }

            }

            return paramStr;
        }


        /**
         * 查找tpl_redirect_url参数的起始位
         *
         * @param url URL地址
         * @return 如果存在参数，则返回等号之后的起始坐标，否则为-1
         */
        public int findRedirectParamIndex(String url) {
            // Keys are tried in this order, and the first one found wins, even if a later key
            // appears earlier in the URL.
            String[] keys = {"TPL_redirect_url=", "tpl_redirect_url=", "redirectURL=", "redirect_url="};

            int index = -1;

            if (url == null || url.length() == 0) {
                //参数列表为空
                return index;
            }

            //优先查找大写的TPL_redirect_url
            for (int i = 0, keyLen = keys.length; i < keyLen; i++) {

                int temp = url.indexOf(keys[i]);
                if (temp != -1) {
                    // The result points just past the equals sign. For ?redirect_url=a, the key
                    // starts at 1 and has length 13, giving 14, the index of a.
                    index = temp + keys[i].length();
                    break;
                }
            }


            return index;

        }


        /**
         * 提取 Query 参数里面的 wvLoginCallback值
         *
         * @return wvLoginCallback 的值，为空时返回 wvlogoutcallback 的值
         */
        public String getCallbackUrl() {
            if (url == null) {
                return null;
            }

            Uri uri = Uri.parse(url);
            if (uri == null) {
                return null;
            }

            // getQueryParameter returns the decoded value, or null when the parameter is absent.
            String callback = uri.getQueryParameter("wvLoginCallback");

            // An absent or empty wvLoginCallback falls back to wvlogoutcallback.
            if (TextUtils.isEmpty(callback)) {
                callback = uri.getQueryParameter("wvlogoutcallback");
            }


            return callback;
        }

        public String getUrl() {
            return url;
        }

    }

    @Override
    public void onMessage(ThreadModeAware message) {
        // The cast relies on the handler being registered for AccountMessage, as register does.
        handleMessage((AccountMessage) message);
    }

    public static void register(Activity activity, WVUCWebView webView, LoginCallbackInfo callbackInfo){
        BundlePlatform.registerProvider(AccountMessage.class, new LoginMessageHandler(activity, webView, callbackInfo));
    }

    public LoginMessageHandler(Activity activity, WVUCWebView webView, LoginCallbackInfo callbackInfo) {

        this.activityRef = new WeakReference<Activity>(activity);
        this.webViewRef = new WeakReference<WVUCWebView>(webView);
        this.callbackInfoRef = new WeakReference<LoginCallbackInfo>(callbackInfo);
    }

    public void handleMessage(AccountMessage msg) {

        WVUCWebView webView = this.webViewRef.get();
        Activity activity = this.activityRef.get();
        LoginCallbackInfo callbackInfo = this.callbackInfoRef.get();

        // Once the page is gone, the handler unregisters itself and ignores the message.
        if (webView == null || activity == null) {
            BundlePlatform.unregisterProvider(AccountMessage.class, this);
            return;
        }

        if (msg == null) {
            return;
        }

        String callbackUrl = "";
        String redirectUrl = "";

        if (callbackInfo != null) {
            callbackUrl = callbackInfo.getCallbackUrl();
            // Only dotted JavaScript identifier names such as app.onLogin are kept. Any other
            // value is cleared, so it is never formatted into the script below.
            if (callbackUrl != null && !callbackUrl.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
                callbackUrl = "";
            }
            redirectUrl = callbackInfo.getRedirectUrl("");
        }

        String url = redirectUrl;

        // With no redirect target, the web view's current URL is used for the reload.
        if (TextUtils.isEmpty(redirectUrl)) {
            url = webView.getUrl();
        }


        // 未知状态不处理，也不注销
        boolean handled = true;

        try {

            // According to the log texts, status 1 is login success, 0 and 2 are login failure or
            // cancel, and 3 is logout.
            switch (msg.getStatus()) {
                case 1:
                    s.b(TAG ,"handle msg: NOTIFY_LOGIN_SUCCESS");
                    // 登陆成功

                    if (webView != null) {
                        // A callback, when present, takes priority; it is called as
                        // window.<name>('TBLOGIN:SUCCESS').
                        if (!TextUtils.isEmpty(callbackUrl)) {
                            //回调方法存在，则直接调用回调方法
                            webView.evaluateJavascript(String.format("javascript:window.%s('TBLOGIN:SUCCESS');", callbackUrl));
                        } else if(!TextUtils.isEmpty(redirectUrl) && redirectUrl.startsWith("http") && Nav.a(activity).c().b(redirectUrl)){
                            //这是结束当前页面
                            activity.finish();

                        }else {
                            // Loads the redirect URL, or the current page URL when there is none.
                            webView.loadUrl(url);
                        }
                    }

                    break;

                case 0:
                case 2:
                    s.b(TAG ,"handle msg: NOTIFY_LOGIN_FAILED / NOTIFY_LOGIN_CANCEL");

                    if (webView != null) {
                        if (!TextUtils.isEmpty(callbackUrl)) {
                            // The callback receives TBLOGIN:CANCEL instead of the page going back.
                            webView.evaluateJavascript(String.format("javascript:window.%s('TBLOGIN:CANCEL');", callbackUrl));
                        } else {
                            // 登录失败或取消登录，代表用户放弃登录，后退
                            webView.back();
                        }
                    }
                    break;
                case 3:
                    s.b(TAG ,"handle msg: NOTIFY_LOGOUT");

                    if (webView != null) {
                        if (!TextUtils.isEmpty(callbackUrl)) {
                            // Logout reports TBLOGOUT:SUCCESS to the callback and otherwise
                            // follows the same finish-or-reload choice as success.
                            webView.evaluateJavascript(String.format("window.%s('TBLOGOUT:SUCCESS');", callbackUrl));

                        } else if(!TextUtils.isEmpty(redirectUrl) && redirectUrl.startsWith("http") && Nav.a(activity).c().b(redirectUrl)){
                            //这是结束当前页面
                            activity.finish();

                        } else{
                            webView.loadUrl(url);

                        }
                    }

                    break;
                default:
                    // An unknown status leaves the handler registered, so it still receives the
                    // next message.
                    handled = false;
                    break;
            }
        } catch (Exception e) {
            // Exceptions are only logged; handled keeps its value, so a known status still
            // unregisters the handler.
            s.b(TAG, "Exception when processing login message: " + e.getMessage());
        }

        if (handled) {
            //  一旦接收到本次Activity与登陆APP的信息，清空LoginMsgHandler
            BundlePlatform.unregisterProvider(AccountMessage.class, this);
        }

    }

}
