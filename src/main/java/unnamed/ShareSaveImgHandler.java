/*
 * Shares by opening ShareSaveImgActivity with the share content and a from flag of 256. Right
 * after the launch it posts a successful ShareResultEvent with flag 256 and the short URL, so
 * success is reported before the started activity has done any work.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.pattern.activity.ShareSaveImgActivity;

import de.greenrobot.event.EventBus;

/**
 * 生成图片，保存到相册handler
 *
 */
public class ShareSaveImgHandler extends ShareHandler {

    private com.taobao.cun.ui.ProgressDialog2 progressDialog;

    /**
     * @param activity    宿主
     * @param shareParams 分享数据
     */
    public ShareSaveImgHandler(Activity activity, ShareContent shareParams,
            int sharePageType, int fromFlag) {
        super(activity, shareParams, sharePageType, fromFlag);
        // Sets the inherited activity field that doShare uses both to build the intent and to
        // start it.
        this.activity = activity;
    }

    @Override
    public void doShare() {
        Intent intent = new Intent(activity, ShareSaveImgActivity.class);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("from_flag", 256);

        activity.startActivity(intent);
        EventBus.getDefault().post(new ShareResultEvent(256, shareContent.shortUrl,
                true));

    }

}
