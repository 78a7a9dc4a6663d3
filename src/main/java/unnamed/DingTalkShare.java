/*
 * Shares the current content to DingTalk as a webpage message through the DingTalk share SDK, or
 * shows an error toast when the app is missing or its API is unsupported. execute creates the API
 * client on first use, choosing the debug or release app id from RuntimeConfig. When sharing is
 * possible it clears the clipboard and calls shareWebpage, which builds the message and posts a
 * success ShareParams on the EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.taobao.cun.bundle.share.ShareConfig;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

import de.greenrobot.event.EventBus;

public class DingTalkShare extends ShareTask {
    /**
     * Created on the first execute call and reused by later calls on the same instance;
     * shareWebpage dereferences it, so it must only be reached through execute.
     */
    private IDDShareApi dingTalkApi;
    public DingTalkShare(Activity activity, ShareContent2 shareContent, int type, int channelFlag){
        super(activity, shareContent, type, channelFlag);
    }

    @Override
    public void execute(){
        if (dingTalkApi == null){
            if (RuntimeConfig.isDebugRunning()) {
                dingTalkApi = DDShareApiFactory.createDDShareApi(activity, ShareConfig.DEBUG_DDING_APP_ID, true);
            }else{
                dingTalkApi = DDShareApiFactory.createDDShareApi(activity, ShareConfig.RELEASE_DDING_APP_ID, true);
            }
        }
        // Three outcomes: installed and supported sends the message; installed but unsupported
        // shows the not-supported toast; not installed shows the not-installed toast.
        if (dingTalkApi.isDDAppInstalled() && dingTalkApi.isDDSupportAPI()) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText("");
            shareWebpage(shareContent.shortUrl, shareContent.title, shareContent.content, shareContent.imageUrl);
        }else if (dingTalkApi.isDDAppInstalled()){
            ScreenUtil.showTypedToast(activity, 2, activity.getString(ShareResources.string.dding_not_support_error));
        }else{
            ScreenUtil.showTypedToast(activity, 2, activity.getString(ShareResources.string.dding_not_installed_error));
        }
    }

    private void shareWebpage(String shortUrl, String title, String content, String imageUrl) {
        if (StringUtils.isNotEmpty(content)){
            // Removes the three placeholder tokens from the text; for example "Buy now
            // ${shortUrl}" becomes "Buy now ". Null or empty content skips the replacement.
            content = content.replace("${shortUrl}", "").replace("${taoPassword}", "").replace("${taoPasswordKey}", "");
        }
        DDWebpageMessage webPageMessage = new DDWebpageMessage();
        webPageMessage.mUrl = shortUrl;
        DDMediaMessage mediaMsg = new DDMediaMessage();
        mediaMsg.mMediaObject = webPageMessage;
        mediaMsg.mTitle = title;
        mediaMsg.mContent = content;
        mediaMsg.mThumbUrl = imageUrl;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMsg;
        dingTalkApi.sendReq(req);
        // Posted as soon as sendReq returns, not after DingTalk reports any result.
        EventBus.getDefault().post(new ShareParams(true, "dingtalk", ""));
    }
}
