/*
 * Shares through a QR-code screen. When useWeexSharePopupDialog is "true" and the target scheme is
 * "taobao", it hands the content to ShareUtils.shareTaoPassword with code 64; otherwise it starts
 * ShareQrcodeActivity with the content as an extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.pattern.activity.ShareQrcodeActivity;

import de.greenrobot.event.EventBus;

public class QrCodeItem extends ShareHandler{
    public QrCodeItem(Activity activity, ShareContent shareContent, int shareType, int shareScene) {
        super(activity, shareContent, shareType, shareScene);
    }

    @Override
    public void doShare() {
        ConfigCenterService configCenterService = ServiceLocator.getService(ConfigCenterService.class);
        String useWeexSharePopupDialog = configCenterService.getConfig("useWeexSharePopupDialog", "true");
        // Any other config value or scheme takes the activity branch.
        if("true".equals(useWeexSharePopupDialog) && "taobao".equals(shareContent.targetAppScheme)) {
            ShareUtils.shareTaoPassword(activity, shareContent, 64);
        } else {
            Intent intent = new Intent(activity, ShareQrcodeActivity.class);
            intent.putExtra("shareContent", shareContent);
            activity.startActivity(intent);
            // The result event is posted only on this branch, with code 64 and success true, as
            // soon as the activity has been started.
            EventBus.getDefault().post(new ShareResultEvent(64, shareContent.shortUrl, true));
        }
    }
}
