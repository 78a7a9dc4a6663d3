/*
 * Crash listener that adds the most recently set page URL to crash reports under the key
 * wx_current_url.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测到crash报异常的时候上报当前url的listener
 */
public class WxCrashListener implements IUTCrashCaughtListener {

  /**
   * Starts empty, so a crash before setCurrentUrl adds nothing. Null or empty values are omitted
   * the same way.
   */
  private String currentUrl = "";

  @Override
  public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
    Map<String, Object> map = new HashMap<>();
    if (!TextUtils.isEmpty(currentUrl)) {
      map.put("wx_current_url", currentUrl);
    }
    return map;
  }

  public void setCurrentUrl(String currentUrl) {
    this.currentUrl = currentUrl;
  }
}
