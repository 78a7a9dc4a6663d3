/*
 * Collects the meta keys of every MetaApi in BrowserContext.metaApiList into PageMetaParser.
 * Parsed meta info is later offered to those same APIs in list order until one of them reports
 * that it handled it.
 */
package com.taobao.browser;

import android.app.Activity;
import android.taobao.windvane.webview.PageMetaParser;

import java.util.ArrayList;
import java.util.HashMap;

class CunMetaApiManager {

    public static void init() {
        //注册meta
        PageMetaParser.getInstance().clearMetaKeys();
        ArrayList<String> metaList = new ArrayList<String>();
        for (BrowserFacade.MetaApi api : BrowserContext.metaApiList) {
            if (api.getMetaKeys() != null) {
                metaList.addAll(api.getMetaKeys());
            }
        }
        PageMetaParser.getInstance().addMetaKeys(metaList.toArray(new String[0]));
    }

    public static void tryCallMetaApiIfAvailable(Activity activity, BrowserHybridWebView webView, HashMap<String, String> metaInfo) {
        if (metaInfo != null && !metaInfo.isEmpty()) {
            for (BrowserFacade.MetaApi metaApi : BrowserContext.metaApiList) {
                boolean intercepted = metaApi.onGetMetaInfo(activity, webView, metaInfo);
                // A true return stops the loop, so APIs later in the list never see this meta
                // info.
                if (intercepted) break;
            }
        }
    }

}
