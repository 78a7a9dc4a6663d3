/*
 * Answers the browser's url check. A non-empty url is accepted when the static remote switch is
 * on, when the b.a(url) check passes, or when it fully matches either the built-in host pattern or
 * the regex stored under webview_whitelist_pattern in the config centre. A prefix test for login
 * page urls is also offered. All state is static, so every instance and caller shares the switch
 * and the cached patterns. Each method forwards to the static $ipChange hook when that is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.browser.BrowserFacade;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks whether a url loaded in the page is a whitelisted url.
 * 
 */
public class WhitelistUrlChecker implements BrowserFacade.UrlChecker {
  public static transient volatile IpChange $ipChange;
  /**
   * Compiled lazily on first use by matchesTrustedHost and then kept for the rest of the process.
   */
  private static Pattern trustedHostPattern;
    
  /**
   * Set only through setRemoteCheckEnabled; while it is true, isTrustedUrl returns true for any
   * non-empty url without further checks.
   */
  private static boolean remoteCheckEnabled = false;
  /**
   * Mirrors the config value last read by refreshRemoteWhitelist, and is null while that value is
   * empty.
   */
  private static Pattern remoteWhitelistPattern;

  @Override
  public boolean isTrustedUrl(String url) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return ((Boolean)localIpChange.ipc$dispatch("isTrustedUrl.(Ljava/lang/String;)Z", 
          new Object[] { this, url })).booleanValue();
    }
    
    if (!StringUtils.isNotEmpty(url)) {
      return false;
    }
    
    // The order of the checks matters: the switch is tested first, and matchesTrustedHost, which
    // may call the config service, runs only when both earlier checks fail.
    if (remoteCheckEnabled
        || android.taobao.windvane.b.a(url)
        || matchesTrustedHost(url)) {
      return true;
    }
    
    return false;
  }
  
  /**
   * Whether the url is a login page url.
   */
  public static boolean isLoginUrl(String url) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return ((Boolean) localIpChange.ipc$dispatch("a.(Ljava/lang/String;)Z",
          new Object[] { url})).booleanValue();
    }
    if (!StringUtils.isNotEmpty(url)) {
      return false;
    }
    // These are prefix tests, so query strings and fragments after login.htm or login.jhtml still
    // count. The first address accepts either scheme; the last accepts only https.
    if(url.startsWith("http://login.m.taobao.com/login.htm")
        || url.startsWith("https://login.m.taobao.com/login.htm")
        || url.startsWith("https://login.taobao.com/member/login.jhtml")) {
      return true;
    }
    return false;
  }
  
  /**
   * set remote check dynamic switch
   */
  public static void setRemoteCheckEnabled(boolean dynamicSwitch) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("a.(Z)V", new Object[] { Boolean.valueOf(dynamicSwitch)});
      return;
    }
    // Static, so the switch applies to every checker instance at once.
    WhitelistUrlChecker.remoteCheckEnabled = dynamicSwitch;
  }
  
  /**
   * Check if a url matches trusted host list or the remote whitelist pattern
   */
  private static boolean matchesTrustedHost(String url) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return ((Boolean) localIpChange.ipc$dispatch("b.(Ljava/lang/String;)Z",
          new Object[] { url})).booleanValue();
    }

    if (trustedHostPattern == null) {
      // matches() requires the whole url to fit: http or https, optional subdomains, one of the
      // listed domains, then optionally a ?, # or / and the rest. A listed domain that appears
      // only in the path or query therefore does not match.
      trustedHostPattern = Pattern.compile(
        "^https?:\\/\\/(([^/\\?#]+\\.)*(((taobao|tmall|alipay)\\.net)|taobao\\.org|alicdn\\.com|tbcdn\\.cn|taobao\\.org)([\\?|#|/].*)?)$"
      );
    }
    Matcher matcher = trustedHostPattern.matcher(url);
    if (matcher.matches()) {
      return true;
    }
    
    // Reached only on a miss, so the config value is re-read for every url the built-in pattern
    // rejects.
    refreshRemoteWhitelist();
    
    if (remoteWhitelistPattern != null && remoteWhitelistPattern.matcher(url).matches()) {
      return true;
    }

    return false;
  }
	
	
  /**
   * remote control this url white list
   */
  private static void refreshRemoteWhitelist() {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("a.()V", new Object[0]);
      return;
    }
    
    ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
    try {
      String urlList = configCenterService.getConfig("webview_whitelist_pattern", "");
      // Four cases: an empty value with no pattern does nothing, an empty value clears an existing
      // pattern, a first value compiles it, and a changed value recompiles it. An unchanged value
      // keeps the compiled pattern.
      if (StringUtils.isEmpty(urlList) && remoteWhitelistPattern == null) {
        return;
      } else if (StringUtils.isEmpty(urlList) && (remoteWhitelistPattern != null)) {
        remoteWhitelistPattern = null;
      } else if (StringUtils.isNotEmpty(urlList) && remoteWhitelistPattern == null) {
        remoteWhitelistPattern = Pattern.compile(urlList);
      } else if (StringUtils.isNotEmpty(urlList) && remoteWhitelistPattern != null) {
        if (!urlList.equals(remoteWhitelistPattern.pattern())) {
          remoteWhitelistPattern = Pattern.compile(urlList);
        }
      }
    } catch (Exception e) {
      // An invalid regex throws PatternSyntaxException, which is logged and leaves the previous
      // pattern in place. A null service also ends up here, as a NullPointerException from
      // getConfig.
      CunLogger.logStackTrace(e);
    }
  }
}
