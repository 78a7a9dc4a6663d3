/*
 * Lets the browser collect share metadata from page meta tags. When the page enables sharing, it
 * adds a share menu entry by posting a message to the web view's handler that carries a
 * ShareClickListener built from the collected values.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.taobao.browser.BrowserFacade;
import com.taobao.browser.BrowserHybridWebView;
import com.taobao.cun.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMetaProvider implements BrowserFacade.MetaApi {
    private String[] metaKeys = new String[]{
            "WV.Meta.Share.Enable",
            "WV.Meta.Share.Title",
            "WV.Meta.Share.Image",
            "WV.Meta.Share.Text",
            "WV.Meta.Share.Url"
    };

    @Override
    public List<String> getMetaKeys() {
        // Names the meta tags the browser should read and pass back in params.
        return Arrays.asList(metaKeys);
    }

    @Override
    public boolean onGetMetaInfo(Activity activity, BrowserHybridWebView mWeBView, Map<String, String> params) {
        // Sharing is on only when the enable tag is exactly the string true; otherwise returning
        // false tells the browser nothing was handled.
        if(!params.isEmpty() && "true".equals(params.get("WV.Meta.Share.Enable"))) {
            String title = StringUtils.nullToEmpty(params.get("WV.Meta.Share.Title"));
            String image = StringUtils.nullToEmpty(params.get("WV.Meta.Share.Image"));
            String content = StringUtils.nullToEmpty(params.get("WV.Meta.Share.Text"));
            // Falls back to the web view's current URL when the page gives no share URL.
            String shareUrl = StringUtils.defaultIfEmpty(params.get("WV.Meta.Share.Url"), mWeBView.getUrl());
            Message msg = mWeBView.getOutHandler().obtainMessage(1115);
            Map menuData = new HashMap<String, Object>();
            menuData.put("iconFont", "share");
            menuData.put("onClick", new ShareClickListener(this, title, content, mWeBView, image, shareUrl, activity));
            msg.obj = menuData;
            msg.sendToTarget();
            return true;
        }
        return false;
    }
}
