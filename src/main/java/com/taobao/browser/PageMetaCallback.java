/*
 * Parses page meta data returned by JavaScript with WindVane's PageMetaParser and copies each
 * known meta key with a non-empty value into a map. The map goes to CunMetaApiManager together
 * with the activity and its web view.
 */
package com.taobao.browser;

import android.taobao.windvane.webview.PageMetaParser;
import android.webkit.ValueCallback;

import com.taobao.cun.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

class PageMetaCallback implements ValueCallback<String> {
   final BrowserActivity browserActivity;

   PageMetaCallback(BrowserActivity activity) {
      this.browserActivity = activity;
   }

   @Override
   public void onReceiveValue(String value) {
      PageMetaParser.getInstance().parse(value);
      JSONObject metaObject = PageMetaParser.getInstance().getMetaObject();
      // Nothing is forwarded when parsing yields no meta object, but a meta object whose values
      // are all empty still forwards an empty map.
      if(metaObject != null) {
         HashMap<String, String> metaMap = new HashMap<>();
         Iterator iterator = PageMetaParser.getInstance().getMetaKeys().iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            String metaValue = metaObject.optString(key);
            if(StringUtils.isNotEmpty(metaValue)) {
               metaMap.put(key, metaValue);
            }
         }

         CunMetaApiManager.tryCallMetaApiIfAvailable(this.browserActivity, this.browserActivity.browserWebView, metaMap);
      }
   }
}
