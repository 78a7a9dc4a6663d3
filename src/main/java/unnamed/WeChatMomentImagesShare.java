/*
 * Shares to WeChat with target 1, the value every Moment share here passes. With an image path it
 * sends the copy text and the image file; otherwise both are null and only pageUrl and content go
 * through. Posts "wx_moment_images" afterwards.
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;
import com.taobao.cun.util.StringUtils;

import java.io.File;

import de.greenrobot.event.EventBus;

public class WeChatMomentImagesShare extends ShareTask {

    public WeChatMomentImagesShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        String imagePath = ((SharePattern2Activity) activity).getImagePath();
        // isNotEmpty treats null and "" alike, so both take the else branch.
        if (StringUtils.isNotEmpty(imagePath)){
            // For example, "localFile:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
            imagePath = imagePath.replace("localFile:", "");
            File file = new File(imagePath);
            ShareAppUtil.shareToWechat(activity, ((SharePattern2Activity) activity).getCopyText(), file,
                    shareContent.pageUrl, shareContent.content, 1);
        }else{
            ShareAppUtil.shareToWechat(activity, null, null,
                    shareContent.pageUrl, shareContent.content, 1);
        }
        EventBus.getDefault().post(new ShareParams(true, "wx_moment_images", ""));
    }
}
