/*
 * Sends the activity's copy text, pageUrl and content to WeChat with no file and target 0, then
 * posts "wx_text".
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;

import de.greenrobot.event.EventBus;

public class WeChatTextShare extends ShareTask {

    public WeChatTextShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag) {
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute() {
        // The activity must be a SharePattern2Activity to supply the copy text.
        ShareAppUtil.shareToWechat(activity, ((SharePattern2Activity) activity).getCopyText(), null,
                shareContent.pageUrl, shareContent.content, 0);
        EventBus.getDefault().post(new ShareParams(true, "wx_text", ""));
    }

}
