/*
 * Sends the share activity's image file to QQ, then posts a success ShareParams tagged
 * "qq_images".
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;

import java.io.File;

import de.greenrobot.event.EventBus;

public class QqImageShare extends ShareTask {

    public QqImageShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        // The activity must be a SharePattern2Activity, or this cast throws ClassCastException.
        String imagePath = ((SharePattern2Activity) activity).getImagePath();
        File file = null;
        if (imagePath != null){
            // Strips the "localFile:" prefix to get a plain path; a null path leaves file null,
            // and it is still passed to shareToQq.
            imagePath = imagePath.replace("localFile:", "");
            file = new File(imagePath);
        }
        ShareAppUtil.shareToQq(activity, file);
        EventBus.getDefault().post(new ShareParams(true, "qq_images", ""));
    }
}
