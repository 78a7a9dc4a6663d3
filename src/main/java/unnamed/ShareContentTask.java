/*
 * A ShareLinkHandler subclass whose doShare only calls the inherited generateShareLinks; its
 * constructor passes the content, activity and result listener to the parent as they are.
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.listener.ShareResultListener;

/**
 * 分享内容
 *
 */

public class ShareContentTask extends ShareLinkHandler {
    public ShareContentTask(ShareContent2 shareContent, Activity activity, ShareResultListener shareResultListener) {
        super(shareContent, activity, shareResultListener);
    }

    @Override
    public void doShare() {
        super.generateShareLinks();
    }
}
