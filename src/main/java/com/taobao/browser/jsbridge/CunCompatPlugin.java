/*
 * Relays the host's lifecycle to the page in a UC WebView. On resume and pause it calls the page's
 * _nativeWebViewWillShow or _nativeWebViewWillDisappear when they are defined, and resumes or
 * pauses the web view timers. On destroy it posts the message set through setDestoryMsg and
 * resumes the timers again. execute returns false for every action, so the plugin handles no
 * bridge calls.
 */
package com.taobao.browser.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.cun.bundle.framework.ThreadModeAware;
import com.taobao.cun.util.CunLogger;
import com.uc.webview.export.WebView;

import unnamed.BundlePlatform;

/**
 * 成员函数配对调用
 */
public class CunCompatPlugin extends WVApiPlugin {

    /**
     * Event posted on destroy; while null, nothing is posted.
     */
    private ThreadModeAware destoryMsg ;

    public void setDestoryMsg(ThreadModeAware msg){
        destoryMsg = msg ;
    }

    @Override
    public void onResume() {
        // Web views of any other type get neither the JavaScript hook nor the timer change.
        if(mWebView instanceof WebView){
            WebView webView = (WebView) mWebView;
            String javaScript = "javascript:if(typeof(_nativeWebViewWillShow)!='undefined'){"
                    + "_nativeWebViewWillShow();" + "}" ;
            webView.loadUrl(javaScript);
            try {
                webView.resumeTimers();
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }
    }

    @Override
    public void onPause() {
        if(mWebView instanceof  WebView){
            WebView webView = (WebView) mWebView;
            String javaScript = "javascript:if(typeof(_nativeWebViewWillDisappear)!='undefined'){"
                    + "_nativeWebViewWillDisappear('viewDisappear');" + "}" ;
            webView.loadUrl(javaScript);
            // super.onPause runs inside the try, so its exceptions are logged like those of
            // pauseTimers.
            try {
                super.onPause();
                webView.pauseTimers();
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        if(destoryMsg != null){
            BundlePlatform.postEvent(destoryMsg);
        }

        // 恢复在onPause中暂停的WebView计时器
        if(mWebView instanceof  WebView){
            WebView webView = (WebView) mWebView;
            webView.resumeTimers();
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        return false;
    }
}
