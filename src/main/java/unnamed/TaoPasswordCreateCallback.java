/*
 * Receives the result of the ALPassWordSDKManager.createPassWord call made by
 * ShareUtils.shareTaoPassword. On success it packs title, subtitle, picture, channel, password, QR
 * URL and target scheme into JSON, stores the password with ShareService and opens the share-popup
 * page through CunWeexService with that JSON. On failure it clears the clipboard, records the
 * failure and opens ShareImgActivity with the same extras the old-API path uses.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.cunweex.CunWeexService;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareService;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.bundle.share.pattern.activity.ShareImgActivity;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.share.taopassword.busniess.callback.ALCreateCallBack;
import com.taobao.share.taopassword.busniess.model.ALPassWordContentModel;

import java.util.Map;

public final class TaoPasswordCreateCallback implements ALCreateCallBack {

    /**
     * Content, channel and activity are fixed at construction and read by both callbacks.
     */
    public final ShareContent content;
    public final int channel;
    public final Activity activity;

    public TaoPasswordCreateCallback(final ShareContent content, final int channel, final Activity activity){
        this.content = content;
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        BundlePlatform.getService(TraceApi.class).recordWidgetUsed("TaoPassword", "create_password_success", (Map) null);
        // The SDK passes its result as Object, which is cast to ALPassWordContentModel: its
        // content is the password and its url feeds the QR link.
        ALPassWordContentModel contentModel = (ALPassWordContentModel)object;
        JSONObject taoPasswordData = new JSONObject();
        taoPasswordData.put("title", content.title);
        // taopasswordPicUrl wins when set, and the model's imgUrl fills picUrl only when it was
        // empty.
        if(StringUtils.isNotEmpty(content.taopasswordPicUrl)){
            taoPasswordData.put("picUrl", content.taopasswordPicUrl);
        }
        if (content.shareModel != null && content.shareModel instanceof CShareNormalModel) {
            taoPasswordData.put("subtitle", ((CShareNormalModel)content.shareModel).subTitle);
            if(!taoPasswordData.containsKey("picUrl")) {
                taoPasswordData.put("picUrl", ((CShareNormalModel) content.shareModel).imgUrl);
            }
        }
        taoPasswordData.put("channel", channel);
        taoPasswordData.put("taoPassword", contentModel.content);
        taoPasswordData.put("qrcode", ShareTrack.buildQrcodeUrl(content.pageUrl, contentModel.url));
        taoPasswordData.put("targetAppScheme", content.targetAppScheme);
        Logger.info("taoPassword", "createTaoPassword: "+taoPasswordData.toJSONString());
        // The password is stored with ShareService before the popup opens.
        BundlePlatform.getService(ShareService.class).setPassword(contentModel.content);
        BundlePlatform.getService(CunWeexService.class).openUrl("https://market.example/app/ctm/taopassword/pages/share-popup?wh_weex=true", taoPasswordData.toJSONString());
    }

    @Override
    public void onFail(String s, String s1) {
        // The clipboard is set to empty text before falling back to the image share panel.
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText("");
        BundlePlatform.getService(TraceApi.class).recordWidgetUsed("TaoPassword", "create_password_failed", (Map) null);
        Intent imgPannelIntent = new Intent(activity, ShareImgActivity.class);
        imgPannelIntent.putExtra("shareContent", content);
        imgPannelIntent.putExtra("from_flag", channel);
        activity.startActivity(imgPannelIntent);
    }
}
