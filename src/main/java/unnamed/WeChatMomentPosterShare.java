/*
 * Captures the share fragment's root view as a bitmap, saves it with ImageSaver2 and shows a saved
 * toast. It then posts "wx_moment_poster" and sends the copy text and saved file to WeChat with
 * target 1, the value every Moment share here uses.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;
import com.taobao.cun.ui.ScreenUtil;

import java.io.File;

import de.greenrobot.event.EventBus;

public class WeChatMomentPosterShare extends ShareTask {

    public WeChatMomentPosterShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        View mSharePinPage = ((SharePattern2Activity) activity).getShareFragment().getRootView();
        mSharePinPage.buildDrawingCache();
        mSharePinPage.setDrawingCacheEnabled(true);
        Bitmap bitmap = mSharePinPage.getDrawingCache();
        // The saved file is passed on to shareToWechat without a check.
        File file = ImageSaver2.saveBitmap(activity, bitmap);
        ScreenUtil.showTypedToast(activity, 4, activity.getString(ShareResources.string.share_save_success));

        // Posted before the WeChat hand-off, so listeners receive it even if that call throws.
        EventBus.getDefault().post(new ShareParams(true, "wx_moment_poster", ""));

        ShareAppUtil.shareToWechat(activity, ((SharePattern2Activity) activity).getCopyText(), file,
                shareContent.pageUrl, shareContent.content, 1);
    }

}
