/*
 * Listener for TaoPasswordCreator.genSharePassword on the "mtop" path of
 * ShareUtils.shareTaoPassword, and it behaves like TaoPasswordCreateCallback. On success it builds
 * the same JSON from the password and QR URL strings, stores the password and opens the share
 * popup. On failure it clears the clipboard, records the failure and opens ShareImgActivity.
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

import java.util.Map;

public final class TaoPasswordShareCallback implements TaoPasswordCreator.PasswordCreateListener {

    public final ShareContent content;
    public final int channel;
    public final Activity activity;

    public TaoPasswordShareCallback(final ShareContent content, final int channel, final Activity activity){
        this.content = content;
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String taoPassword, String qrcodeUrl) {
        BundlePlatform.getService(TraceApi.class).recordWidgetUsed("TaoPassword", "create_password_success", (Map) null);
        JSONObject taoPasswordData = new JSONObject();
        taoPasswordData.put("title", content.title);
        if(StringUtils.isNotEmpty(content.taopasswordPicUrl)){
            taoPasswordData.put("picUrl", content.taopasswordPicUrl);
        }
        // The subtitle is added only for a CShareNormalModel, and its imgUrl becomes the picture
        // only when taopasswordPicUrl was empty.
        if (content.shareModel != null && content.shareModel instanceof CShareNormalModel) {
            taoPasswordData.put("subtitle", ((CShareNormalModel)content.shareModel).subTitle);
            if(!taoPasswordData.containsKey("picUrl")) {
                taoPasswordData.put("picUrl", ((CShareNormalModel) content.shareModel).imgUrl);
            }
        }
        taoPasswordData.put("channel", channel);
        taoPasswordData.put("taoPassword", taoPassword);
        taoPasswordData.put("qrcode", ShareTrack.buildQrcodeUrl(content.pageUrl, qrcodeUrl));
        taoPasswordData.put("targetAppScheme", content.targetAppScheme);
        Logger.info("taoPassword", "createTaoPassword: "+taoPasswordData.toJSONString());
        // The password is stored with ShareService before the popup page opens with the JSON.
        BundlePlatform.getService(ShareService.class).setPassword(taoPassword);
        BundlePlatform.getService(CunWeexService.class).openUrl("https://market.example/app/ctm/taopassword/pages/share-popup?wh_weex=true", taoPasswordData.toJSONString());
    }

    @Override
    public void onFailure(String error) {
        // The error string is not used: every failure leads to the same fallback, with the content
        // and channel as extras.
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText("");
        BundlePlatform.getService(TraceApi.class).recordWidgetUsed("TaoPassword", "create_password_failed", (Map) null);
        Intent imgPannelIntent = new Intent(activity, ShareImgActivity.class);
        imgPannelIntent.putExtra("shareContent", content);
        imgPannelIntent.putExtra("from_flag", channel);
        activity.startActivity(imgPannelIntent);
    }
}
