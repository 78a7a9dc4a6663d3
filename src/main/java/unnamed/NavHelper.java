/*
 * Routes a web view url through the Nav chain after UrlParser classifies it. Types 1000 and 1100
 * are handled in place by H5ContainerHelper plus a CommonAccountService call. Any other non-zero
 * type is converted to a URI by BrowserUriParser, given back the original query by appendQuery,
 * and passed to the Nav chain. Each method forwards to the static $ipChange hook when that is set.
 */
package unnamed;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.browser.BrowserHybridWebView;
import com.taobao.browser.utils.BrowserUriParser;
import com.taobao.cun.bundle.extension.h5container4ca.H5ContainerHelper;

public class NavHelper {
  public static transient volatile IpChange $ipChange;
    private static final String TAG = "NavHelper";

    public static boolean handleNavUrl(String url, Activity activity, BrowserHybridWebView webview) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange instanceof IpChange)) {
        	return ((Boolean)localIpChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/app/Activity;Lcom/taobao/browser/BrowserHybridWebView;)Z", new Object[] { url, activity, webview })).booleanValue();
        }
        // When the b.b() check is false, nothing is handled here and false is returned.
        if (!android.taobao.windvane.b.b()) {
            return false;
        } else {
        	UrlData.UrlInfo originUri = UrlParser.parse(url);
        	// A null parse result or type 0 means the url is not routed; returning false lets the
        	// caller try other handling.
        	if(originUri == null || originUri.type == 0) {
        		return false;
        	}
        	int type = originUri.type;
        	if(type == 1000) {
        		H5ContainerHelper.handle(activity, webview, null);
        		// Type 1000 calls initWithFlag(null, false) while type 1100 calls init(activity).
        		// Both return true once the container has taken the page.
        		BundlePlatform.getService(CommonAccountService.class).initWithFlag(null, false);
        		return true;
        	}else if(type == 1100) {
        		H5ContainerHelper.handle(activity, webview, null);
        		BundlePlatform.getService(CommonAccountService.class).init(activity);
        		return true;
        	}
        	url = appendQuery(url, BrowserUriParser.toUri(originUri));
            return (null != url) && Nav.a(activity).c().b(url);
        }
    }
    
    /*
     *  For keep query as origin -- inpot url
     */
    public static String appendQuery(String origin , String aim){
    	IpChange localIpChange = $ipChange;
    	if ((localIpChange instanceof IpChange)) {
    		return (String)localIpChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] { origin, aim });
    	}
    	StringBuilder sb = new StringBuilder(aim);
    	char end = lastChar(aim);
    	if('?' != end && '&' != end){
    		if(aim.contains("?")){
    			sb.append("&");
    		}else{
    			sb.append("?");
    		}
    	}
    	end = lastChar(origin);
    	if('?' != end){
    		if(origin.contains("?")){
    			String[] parts = origin.split("\\?");
    			for(int i = 1 ; i < parts.length ; i++){
    				if(parts[i] != null){
    					sb.append(parts[i]);
    				}
    				if(i != parts.length-1){
    					sb.append("?");
    				}
    			}
    		}
    	}
    	return sb.toString();
    }
    
    private static char lastChar(String u){
    	IpChange localIpChange = $ipChange;
    	if ((localIpChange instanceof IpChange)) {
    		return ((Character)localIpChange.ipc$dispatch("a.(Ljava/lang/String;)C", new Object[] { u })).charValue();
    	}
    	// Throws StringIndexOutOfBoundsException for an empty string and NullPointerException for
    	// null.
    	return u.charAt(u.length() - 1);
    }
}
