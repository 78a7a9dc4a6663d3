/*
 * Saves share content to the device according to the channel type read from the content. A
 * "poster" type saves a bitmap of the share fragment's root view, and an "images" type delegates
 * to ImageShareHandler. The success toast and the "save_images" event follow in every case.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.pattern2.listener.ShareResultListener;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;
import com.taobao.cun.ui.ScreenUtil;

import de.greenrobot.event.EventBus;

public class SaveImagesShare extends ShareTask {

    public SaveImagesShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        // getChannelType is called again for the else-if; any other type saves nothing but still
        // shows the saved toast and posts the event.
        if ("poster".equals(ShareContentUtils.getChannelType(shareContent))){
            View mSharePinPage = ((SharePattern2Activity) activity).getShareFragment().getRootView();
            mSharePinPage.buildDrawingCache();
            mSharePinPage.setDrawingCacheEnabled(true);
            Bitmap bitmap = mSharePinPage.getDrawingCache();
            ImageSaver2.saveBitmap(activity, bitmap);
        }else if ("images".equals(ShareContentUtils.getChannelType(shareContent))){
            // The activity must also implement ShareResultListener, since it is cast to receive
            // the handler's results.
            ImageShareHandler handler = new ImageShareHandler(shareContent, activity, (ShareResultListener) activity);
            handler.doShare();
        }
        ScreenUtil.showTypedToast(activity, 4, activity.getString(ShareResources.string.share_save_success));
        EventBus.getDefault().post(new ShareParams(true, "save_images", ""));
    }
}
