/*
 * Builds a share request from web-page metadata when the share menu item is tapped, and hands it
 * to the share service for the given activity. A missing title or content falls back to a fixed
 * default title or to the web view's page title. The target URL travels inside requestParams.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.taobao.browser.BrowserHybridWebView;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareService;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareClickListener implements View.OnClickListener {
    public final ShareMetaProvider owner;
    public final String title;
    public final String content;
    public final BrowserHybridWebView mWeBView;
    public final String image;
    public final String shareUrl;
    public final Activity activity;
    public ShareClickListener(ShareMetaProvider owner, String title, String content, BrowserHybridWebView mWeBView, String image, String shareUrl, Activity activity) {
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.mWeBView = mWeBView;
        this.image = image;
        this.shareUrl = shareUrl;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ShareContent shareContent = new ShareContent();
        shareContent.channel = 2047;
        shareContent.scene = 1;
        // A null or empty title is replaced by a fixed default sentence.
        shareContent.title = StringUtils.isEmpty(title) ? "我分享给你了一个村淘页面，快来看看吧" : title;
        // The page title is read at click time, not when the listener is built.
        shareContent.content = StringUtils.defaultIfEmpty(content, mWeBView.getTitle());
        shareContent.imgUrl = image;
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("appId", "cuntao");
        requestParams.put("pageName", "");
        // The share URL is nested one level down under requestMap rather than placed in
        // requestParams directly.
        Map<String, Object> urlMap = new HashMap<>();
        urlMap.put("url", shareUrl);
        requestParams.put("requestMap", urlMap);
        shareContent.requestParams = requestParams;
        CShareNormalModel model = new CShareNormalModel();
        // The model takes the raw content, without the page-title fallback applied above.
        model.title = content;
        model.imgUrl = image;
        shareContent.shareModel = model;
        BundlePlatform.getService(ShareService.class).shareContent(activity, shareContent, null);
    }
}
