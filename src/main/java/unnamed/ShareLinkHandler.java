/*
 * Base for share handlers that turn ShareContent2 into shareable text. generateShareLinks requests
 * a short URL and, when the content carries tao password parameters, a tao password, with adapters
 * wrapping this object. The callbacks write shortUrl back into shareContent, fill placeholders in
 * shareContent.content, copy the text to the clipboard and report to shareListener under the
 * channel "text". When a tao password is expected, the short URL paths leave the clipboard and
 * listener alone, so the tao password result is the one that gets reported. Subclasses decide when
 * generation starts and what doShare adds.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.ShareService;
import com.taobao.cun.bundle.share.pattern2.listener.ErrorListener;
import com.taobao.cun.bundle.share.pattern2.listener.ResponseListener;
import com.taobao.cun.bundle.share.pattern2.listener.ShareResultListener;
import com.taobao.cun.bundle.share.pattern2.shorturl.ShortUrlGenerateResponseDo;
import com.taobao.cun.bundle.share.pattern2.shorturl.ShortUrlRequester;
import com.taobao.cun.bundle.share.pattern2.shorturl.ShortUrlResponseAdapter;
import com.taobao.cun.bundle.share.pattern2.taopassword.TaoPasswordGenerateResponseDo;
import com.taobao.cun.bundle.share.pattern2.taopassword.TaoPasswordRequester;
import com.taobao.cun.bundle.share.pattern2.taopassword.TaoPasswordResponseAdapter;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;

/**
 * 分享Handler
 *
 */
public abstract class ShareLinkHandler implements ResponseListener, ErrorListener{

    /**
     * Request type codes passed to the short URL and tao password requesters.
     */
    public static final int SHORT_URL_TYPE = 1;

    public static final int TAO_PASSWORD_TYPE = 2;
    //成功回调 json字段
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_SHORT_URL = "shortUrl";
    public static final String KEY_TAO_PASSWORD = "taopassword";
    public static final String KEY_FILE = "file";
    public static final String KEY_FILES = "files";

    //失败回调 json字段
    public static final String KEY_FAIL_REASON = "failReason";
    public static final String KEY_SUCCESS_COUNT = "successCount";
    public static final String KEY_FAIL_COUNT = "failCount";
    public static final String KEY_TOTAL_COUNT = "totalCount";

    /**
     * Set by generateShareLinks. taoPasswordCallback stays null when the content has no tao
     * password.
     */
    public ShortUrlResponseAdapter shortUrlCallback;
    public TaoPasswordResponseAdapter taoPasswordCallback;
    /**
     * Shared mutable state: the callbacks store the generated or fallback shortUrl here, and later
     * text substitutions read it back.
     */
    public ShareContent2 shareContent;
    public Activity activity;
    public ShareResultListener shareListener;

    public ShareLinkHandler(ShareContent2 shareContent, Activity activity, ShareResultListener shareListener) {
        this.shareContent = shareContent;
        this.activity    = activity;
        this.shareListener = shareListener;
    }

    public abstract void doShare();

    /**
     * The short URL is always requested first, and the tao password follows only when
     * ShareContentUtils.hasTaoPassword is true. A second call sends both requests again and
     * replaces the adapter fields.
     */
    public void generateShareLinks() {
    	
        shortUrlCallback = new ShortUrlResponseAdapter(this);
        requestShortUrl(shortUrlCallback);



        if (ShareContentUtils.hasTaoPassword(shareContent)) {
            taoPasswordCallback = new TaoPasswordResponseAdapter(this);
            requestTaoPassword(taoPasswordCallback);
        }

    }

    /**
     * 生成淘口令
     *
     */
    public void requestTaoPassword(MtopResponseCallback taoPasswordCallback) {
        // Nothing is requested or reported when shareContent or its taoPasswordParams is null.
        if (shareContent != null && shareContent.taoPasswordParams != null) {
            HashMap<String,Object> params = new HashMap<String,Object>();
            params.put("targetUrl", shareContent.taoPasswordParams.pageUrl);
            params.put("sourceType", shareContent.taoPasswordParams.type);
            params.put("title", shareContent.taoPasswordParams.title);
            params.put("bizId", shareContent.taoPasswordParams.bizId);
            params.put("picUrl", shareContent.taoPasswordParams.imageUrl);
            // Only item shares get extendInfo, a JSON string with price, terminal type and item
            // id. ct_share_scene is added only when bizScene is not blank.
            if ("item".equals(shareContent.taoPasswordParams.type)) {
                JSONObject data = new JSONObject();
                data.put("price", shareContent.taoPasswordParams.price);
                data.put("ct_terminal_type","app");
                data.put("ct_itemId",shareContent.taoPasswordParams.itemId);
                if(StringUtils.isNotBlank(shareContent.bizScene)){
                    data.put("ct_share_scene",shareContent.bizScene);
                }
                params.put("extendInfo", data.toJSONString());
            }
            TaoPasswordRequester.fetchTaoPassword(TAO_PASSWORD_TYPE, params, taoPasswordCallback);
        }
    }

    /**
     * 生成短连接
     *
     */
    public void requestShortUrl(MtopResponseCallback shortUrlCallback) {

        // Three cases: a non-empty pageUrl sends a network request; otherwise an empty preset
        // shortUrl is reported as a failure; otherwise the preset shortUrl is used at once without
        // any request.
        if (shareContent != null && !StringUtils.isEmpty(shareContent.pageUrl)) {
            HashMap<String, Object> params = new HashMap<>();
            if(StringUtils.isNotBlank(shareContent.pageType)){
                params.put("pageName", shareContent.pageType);
            }
            params.put("targetAppScheme", shareContent.targetAppScheme);
            params.put("targetUrl", shareContent.pageUrl);
            ShortUrlRequester.fetchShortUrl(SHORT_URL_TYPE, params, shortUrlCallback);
        } else if(StringUtils.isEmpty(shareContent.shortUrl)) {
            // The failure is reported only when no tao password is pending, since that result will
            // be reported instead.
            if (shareListener != null && !ShareContentUtils.hasTaoPassword(shareContent)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_CONTENT_TYPE, KEY_SHORT_URL);
                jsonObject.put(KEY_FAIL_REASON,"pageUrl为空");
                shareListener.onResult(false, "text", jsonObject);
            }
        }else {
            // Every occurrence is replaced. For example, content "Buy ${shortUrl}" with shortUrl
            // "u1" becomes "Buy u1".
            String content = shareContent.content.replace("${shortUrl}", shareContent.shortUrl);
            ClipboardManager ClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager.setText(content);

            if (shareListener != null && !ShareContentUtils.hasTaoPassword(shareContent)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_CONTENT_TYPE, KEY_SHORT_URL);
                jsonObject.put(KEY_CONTENT,content);
                shareListener.onResult(true, "text", jsonObject);
            }
        }
    }

    @Override
    public void onSuccess(int requestType, ResponseMessage errorMessage) {
        // Handled as a short URL generation failure: the error goes to the trace first, then
        // pageUrl stands in as the short URL so the placeholder still gets a value.
        ServiceLocator.getService(TraceApi.class).recordFailure("Page_SHARE","onGenerateShortUrlFailed", errorMessage.genMessage(), errorMessage.getRetMsg(), errorMessage.getRetCode());
        shareContent.shortUrl = shareContent.pageUrl;

        if (!ShareContentUtils.hasTaoPassword(shareContent)) {
            String content = shareContent.content.replace("${shortUrl}", shareContent.shortUrl);
            ClipboardManager ClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager.setText(content);
        }

        // The listener receives a failure with the error message even though the clipboard already
        // holds the fallback text.
        if (shareListener != null && !ShareContentUtils.hasTaoPassword(shareContent)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_CONTENT_TYPE, KEY_SHORT_URL);
            jsonObject.put(KEY_FAIL_REASON,errorMessage.genMessage());
            shareListener.onResult(false,"text", jsonObject);
        }
    }

    @Override
    public void onSuccessData(int requestType, Object data) {
        // The unchecked cast requires a ShortUrlGenerateResponseDo. A null getData() falls back to
        // pageUrl.
        ShortUrlGenerateResponseDo shortUrlGenerateResp = (ShortUrlGenerateResponseDo)data;
        if(shortUrlGenerateResp.getData() != null) {
            shareContent.shortUrl = shortUrlGenerateResp.getData().shortUrl;
        } else {
            shareContent.shortUrl = shareContent.pageUrl;
        }

        // With a tao password pending, content is left unreplaced and nothing is copied or
        // reported here, though the session trace below is still updated.
        String content = shareContent.content;
        if (!ShareContentUtils.hasTaoPassword(shareContent)) {
            content = content.replace("${shortUrl}", shareContent.shortUrl);
            ClipboardManager ClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager.setText(content);
        }

        if (shareListener != null && !ShareContentUtils.hasTaoPassword(shareContent)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_CONTENT_TYPE, KEY_SHORT_URL);
            jsonObject.put(KEY_CONTENT,content);

            shareListener.onResult(true,"text", jsonObject);
        }
        ServiceLocator.getService(TraceApi.class).updateSessionProperty("Page_SHARE","onGenerateShortUrlSucceed");
    }

    @Override
    public void onFailure(int requestType, ResponseMessage errorMessage) {

        // Records the failure trace and reports a tao password failure, leaving the clipboard as
        // it was.
        ServiceLocator.getService(TraceApi.class).recordFailure("Page_SHARE","onGenerateTaoPasswordFailed", errorMessage.genMessage(), errorMessage.getRetMsg(), errorMessage.getRetCode());
        if (shareListener != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_CONTENT_TYPE, KEY_TAO_PASSWORD);
            jsonObject.put(KEY_FAIL_REASON,errorMessage.genMessage());
            shareListener.onResult(false,"text", jsonObject);
        }
    }

    @Override
    public void onFailureData(int requestType, Object data) {
        // The unchecked cast requires a TaoPasswordGenerateResponseDo.
        TaoPasswordGenerateResponseDo taoPasswordResp = (TaoPasswordGenerateResponseDo)data;
        TaoPasswordGenerateResponseDo.TaoPasswordData taoPasswordData = taoPasswordResp.getData();

        // Missing or empty content skips the clipboard and listener entirely, but the success
        // trace at the end is still recorded.
        if (taoPasswordData != null && StringUtils.isNotEmpty(taoPasswordData.content)) {
            ShareService shareService = ServiceLocator.getService(ShareService.class);
            // The generated content is stored with ShareService before the share text is built.
            shareService.setPassword(taoPasswordData.content);

            String content = shareContent.content;
            // Only one placeholder kind is filled, and ${taoPassword} wins if both appear. For
            // example, "Copy ${taoPassword}" with content "T1" gives "Copy T1", while
            // ${taoPasswordKey} takes password instead.
            if (content.contains("${taoPassword}")) {
                content = content.replace("${taoPassword}", taoPasswordData.content);
            } else if(content.contains("${taoPasswordKey}")) {
                content = content.replace("${taoPasswordKey}", taoPasswordData.password);
            }
            ClipboardManager ClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipboardManager.setText(content);

            if (shareListener != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_CONTENT_TYPE, KEY_TAO_PASSWORD);
                jsonObject.put(KEY_CONTENT,content);
                shareListener.onResult(true,"text", jsonObject);
            }
        }
        ServiceLocator.getService(TraceApi.class).updateSessionProperty("Page_SHARE","onGenerateTaoPasswordSucceed");
    }

}
