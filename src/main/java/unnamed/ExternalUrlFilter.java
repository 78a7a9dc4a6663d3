/*
 * Decides how a hybrid web view handles a url. It first tries routing through NavHelper, then
 * tries opening the url in an outside app with an ACTION_VIEW intent; filter also sends login
 * pages to H5ContainerHelper. prefilter returns true only when one of the first two steps
 * succeeds. Each method forwards to the static $ipChange hook's ipc$dispatch when that is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.browser.BrowserFacade;
import com.taobao.browser.BrowserHybridWebView;
import com.taobao.browser.utils.BrowserUtil;
import com.taobao.cun.bundle.extension.h5container4ca.H5ContainerHelper;
import com.taobao.cun.util.StringUtils;

/**
 * Filter external url request. </br>
 * 
 * 
 */
public class ExternalUrlFilter implements BrowserFacade.UrlFilter {
  public static transient volatile IpChange $ipChange;

  @Override
  public boolean prefilter(String url, Activity activity, BrowserHybridWebView webview) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return ((Boolean) localIpChange.ipc$dispatch("prefilter.(Ljava/lang/String;Landroid/app/Activity;Lcom/taobao/browser/BrowserHybridWebView;)Z",
          new Object[] { this, url, activity, webview })).booleanValue();
    }
    // Nav routing comes first, so a url that NavHelper accepts is never offered to an outside app,
    // even if it carries _ctOpenByExternal.
    if (NavHelper.handleNavUrl(url, activity, webview)) {
      return true;
    }
    
    if (openExternalIntent(url, activity)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean filter(String url, Activity activity, BrowserHybridWebView webview) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return ((Boolean) localIpChange.ipc$dispatch("filter.(Ljava/lang/String;Landroid/app/Activity;Lcom/taobao/browser/BrowserHybridWebView;)Z",
          new Object[] { this, url, activity, webview })).booleanValue();
    }
    // The two handling steps run only when checkIsDetailToBrowser is true or the Nav chain's
    // b(url) returns false. Otherwise the url is claimed with true, and login urls are also handed
    // to H5ContainerHelper.
    if (Boolean.valueOf(BrowserUtil.checkIsDetailToBrowser(activity, url))
        || !Nav.a(activity).c().b(url)) {
      if (NavHelper.handleNavUrl(url, activity, webview)) {
        return true;
      }
      
      if (openExternalIntent(url, activity)) {
        return true;
      }
      return false;
    }
    if(WhitelistUrlChecker.isLoginUrl(url)){
      H5ContainerHelper.Params task = new H5ContainerHelper.Params();
      task.url = url;
      H5ContainerHelper.handle(activity, webview, task);
    }
    // Reached for every url the condition above skips, whether or not it is a login url.
    return true;
  }
  
  /**
   * Launches the url in another app when its query sets _ctOpenByExternal.
   * getBooleanQueryParameter uses the default false when the parameter is missing and reads false
   * or 0 as false, so ?_ctOpenByExternal=1 opens externally while =0 does not.
   */
  private boolean openExternalIntent(String url, Activity activity) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return ((Boolean) localIpChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/app/Activity;)Z",
          new Object[] { this, url, activity })).booleanValue();
    }
    if (StringUtils.isEmpty(url)) {
      return false;
    }

    try {
      Uri uri = Uri.parse(url);
      boolean openByExternal = uri.getBooleanQueryParameter("_ctOpenByExternal", false);
      if (openByExternal) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the activity in its own task. Any exception from parsing or from
        // startActivity, such as no app handling the uri, makes the method return false.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextParams.attach(intent, activity);
        activity.startActivity(intent);
        return true;
      }
    } catch (Exception e) {
      return false;
    }

    return false;
  }
}
