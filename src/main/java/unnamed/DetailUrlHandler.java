/*
 * Intercepts event code 1003. When the event's url matches one of the detail-page patterns, it
 * reopens the page as a bundle route carrying the item id and the spm query value, and returns an
 * EventResult built with true. A match with hybrid=true, a non-matching url or any other event
 * code returns null. The method forwards to the static $ipChange hook when that is set.
 */
package unnamed;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Pattern;

public class DetailUrlHandler implements EventHandler {
  public static transient volatile IpChange $ipChange;
  /**
   * Patterns of item detail page urls.
   */
  private final static String[] DETAIL_URL_PATTERNS = {
      "^(http|https)://detail\\.(m|wapa)\\.tmall\\.com",
      "^(http|https)://(detail|item)\\.(tmall|taobao)\\.com",
      "^(http|https)://cunitem\\.taobao\\.com/item\\.htm",
      "^(http|https)://h5\\.m\\.taobao\\.com/awp/core/(index|detail)" };
  /**
   * Compiled once per instance in the constructor, index for index with DETAIL_URL_PATTERNS.
   */
  private Pattern[] compiledPatterns = new Pattern[DETAIL_URL_PATTERNS.length];

  public DetailUrlHandler() {
    for (int i = 0; i < DETAIL_URL_PATTERNS.length; i++) {
      compiledPatterns[i] = Pattern.compile(DETAIL_URL_PATTERNS[i]);
    }
  }

  @Override
  public EventResult onEvent(int eventCode, WebViewParams eventParams, Object... eventValues) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return (EventResult) localIpChange.ipc$dispatch("onEvent.(ILcw;[Ljava/lang/Object;)Lcz;",
          new Object[] { this, new Integer(eventCode), eventParams, eventValues });
    }
    if (eventCode == 1003) {
      for (Pattern pattern : compiledPatterns) {
        // find() with the ^ anchors only requires the start of the url to match, so any path or
        // query after the prefix is accepted; the first matching pattern wins.
        if (pattern.matcher(eventParams.url).find()) {
          Uri uri = Uri.parse(eventParams.url);
          if ("true".equals(uri.getQueryParameter("hybrid"))) {
            // open hybrid detail inside webview;
            return null;
          }
          String itemId = uri.getQueryParameter("id");
          if (itemId == null) {
            itemId = uri.getQueryParameter("item_id");
          }
          String spm = uri.getQueryParameter("spm");
          BundlePlatform.openBundle(RuntimeConfig.getApplication(),
              "http://detail?itemId=" + itemId + "&spm=" + spm);
          return new EventResult(true);
        }
      }
    }
    return null;
  }
}
