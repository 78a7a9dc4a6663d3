/*
 * Filters URLs with a JSON array of rules, checked in order. A URL whose host and path equal a
 * rule's url either closes the activity or posts a TimedEvent. Otherwise, a regular_match rule
 * whose keywords all match the URL closes the activity and reflectively calls a configured method
 * on a Weex instance. The first matching rule returns true, and an unparsable URL or no match
 * returns false.
 */
package com.taobao.browser;

import android.content.Context;
import android.net.Uri;

import com.taobao.cun.bundle.foundation.cunweex.WeexInstanceProvider;
import com.taobao.cun.bundle.framework.ClassLoaderRegistry;
import com.taobao.cun.util.UriUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundlePlatform;
import unnamed.TimedEvent;

class OverrideUrlFilter extends BaseFilter {
   final BrowserActivity browserActivity;
   final JSONArray urls;

   OverrideUrlFilter(BrowserActivity activity, JSONArray urlConfigs) {
      this.browserActivity = activity;
      this.urls = urlConfigs;
   }

   @Override
   public boolean doFilter(Context context, String url) {
      Uri uri = UriUtils.parseUri(url);
      if(uri == null) {
         // A URL that cannot be parsed is never filtered.
         return false;
      } else {
         // Declared outside the loop and reset for each rule, so a rule whose match_string fails
         // to parse has no keywords.
         JSONArray matchKeywords = null;

         for(int i = 0; i < this.urls.length(); ++i) {
            JSONObject config = this.urls.optJSONObject(i);
            if(config != null) {
               String filterUrl = config.optString("url");
               boolean needExit = config.optBoolean("needExit");
               config.optBoolean("needCallback");
               config.optBoolean("needCallbacktest");
               boolean regularMatch = config.optBoolean("regular_match");
               String matchString = config.optString("match_string");
               matchKeywords = null;

               try {
                  // match_string must be JSON array text such as ["a","b"]; any other text leaves
                  // matchKeywords null for this rule.
                  matchKeywords = new JSONArray(matchString);
                  matchKeywords.length();
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               Uri filterUri = UriUtils.parseUri(filterUrl);
               // The host-and-path check runs first, so a rule matching both ways takes this
               // branch and never reaches the reflective call.
               if(UriUtils.isSameHostAndPath(uri, filterUri)) {
                  if(needExit) {
                     this.browserActivity.finish();
                  } else {
                     // The event is keyed by this activity's hash code, named after the rule URL,
                     // and carries the full loaded URL.
                     TimedEvent event = new TimedEvent(this.browserActivity.hashCode());
                     event.name = filterUrl;
                     event.value = url;
                     event.flagged = false;
                     BundlePlatform.postEvent(event);
                  }

                  return true;
               }

               if(regularMatch && UriUtils.matchesAllKeywords(matchKeywords, uri)) {
                  // The activity is finished before the configured method is invoked.
                  this.browserActivity.finish();
                  String className = config.optString("ClassName");
                  String methodName = config.optString("Method");
                  String objectId = config.optString("ObjectId");
                  Class<?> targetClass = ClassLoaderRegistry.loadClass(className, (ClassLoader)null);

                  // calls the configured method on the instance registered under objectId
                  try {
                     // The method must be declared on the loaded class with parameters (String,
                     // Map). It receives the rule's Notifyinfo and a null map, and any failure is
                     // only printed.
                     targetClass.getDeclaredMethod(methodName, new Class[]{String.class, Map.class}).invoke(BundlePlatform.getService(WeexInstanceProvider.class).getWeexInstance(objectId), new Object[]{config.optString("Notifyinfo"), null});
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }

                  // True is returned even when the reflective call failed.
                  return true;
               }
            }
         }

         return false;
      }
   }
}
