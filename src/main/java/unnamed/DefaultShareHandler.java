/*
 * Ready-made share handler whose constructor starts short URL and tao password generation at once,
 * with doShare doing nothing, so all results come from the link callbacks.
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.listener.ShareResultListener;

/**
 * 分享Handler
 *
 */
public class DefaultShareHandler extends ShareLinkHandler {

    /**
     * Generation starts inside the constructor, so the fields set by super must be in place before
     * generateShareLinks runs.
     */
    public DefaultShareHandler(ShareContent2 shareContent, Activity activity, ShareResultListener shareListener) {
       super(shareContent, activity, shareListener);
        super.generateShareLinks();
    }

    @Override
    public void doShare() {

    }

}
