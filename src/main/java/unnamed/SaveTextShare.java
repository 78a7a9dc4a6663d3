/*
 * Runs ShareContentTask with itself as the ShareResultListener, posts a "save_text" event right
 * after starting it, and turns a "text" result into a toast.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.pattern2.listener.ShareResultListener;
import com.taobao.cun.ui.ScreenUtil;

import de.greenrobot.event.EventBus;

public class SaveTextShare extends ShareTask implements ShareResultListener {

    public SaveTextShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        ShareContentTask shareContentTask = new ShareContentTask(shareContent, activity, this);
        // The event is posted once doShare returns, whether or not onResult has been called yet.
        shareContentTask.doShare();
        EventBus.getDefault().post(new ShareParams(true, "save_text", ""));
    }

    @Override
    public void onStatus(String type, int code, int code2, String msg) {

    }

    @Override
    public void onResult(Boolean success, String shareType, JSONObject result) {
        // Only "text" results produce a toast; other share types are ignored. A null shareType
        // throws NullPointerException in this string switch.
        switch (shareType) {
            case "text":
                if (success) {
                    ScreenUtil.showTypedToast(activity, 4, activity.getString(ShareResources.string.copy_success));
                } else {
                    if (result != null) {
                        // On failure, the failReason field of the result is shown with toast type
                        // 1.
                        ScreenUtil.showTypedToast(activity, 1, result.getString("failReason"));
                    } else {
                        ScreenUtil.showTypedToast(activity, 4, activity.getString(ShareResources.string.copy_success));
                    }
                }
                break;
        }
    }
}
