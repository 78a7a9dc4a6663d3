/*
 * Captures the share fragment's root view as a bitmap, saves it with ImageSaver2, shows a saved
 * toast, posts a "qq_poster" success event, and only then hands the saved file to QQ.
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

public class QqPosterShare extends ShareTask {

    public QqPosterShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        View mSharePinPage = ((SharePattern2Activity) activity).getShareFragment().getRootView();
        mSharePinPage.buildDrawingCache();
        mSharePinPage.setDrawingCacheEnabled(true);
        Bitmap bitmap = mSharePinPage.getDrawingCache();
        // The returned file is the QQ payload; the saved toast follows whatever saveBitmap
        // returned.
        File file = ImageSaver2.saveBitmap(activity, bitmap);
        ScreenUtil.showTypedToast(activity, 4, activity.getString(ShareResources.string.share_save_success));

        // Posted before shareToQq runs, so listeners receive it even if the QQ hand-off throws.
        EventBus.getDefault().post(new ShareParams(true, "qq_poster", ""));

        ShareAppUtil.shareToQq(activity, file);
    }
}
