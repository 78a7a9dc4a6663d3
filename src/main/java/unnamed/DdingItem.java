/*
 * Shares a link through the DD share SDK. doShare builds one IDDShareApi per instance on first
 * use, choosing the debug or release app id from RuntimeConfig. It then sends a webpage message
 * built from the short URL, title, content and image URL, but only if the DD app is installed and
 * supports the API; otherwise it shows an error toast naming the check that failed. Each private
 * share method wraps one media object in a DDMediaMessage inside a SendMessageToDD.Req and passes
 * it to sendReq, so each needs ddShareApi to have been set by doShare first. Only shareWebpage
 * posts a ShareResultEvent.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDZhiFuBaoMesseage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.taobao.cun.bundle.share.ShareConfig;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class DdingItem extends ShareHandler{

    /**
     * Null until the first doShare, then reused by later calls on the same instance; every private
     * share method dereferences it.
     */
    private IDDShareApi ddShareApi;
    public DdingItem(Activity activity, ShareContent shareContent, int shareType, int shareScene) {
        super(activity, shareContent, shareType, shareScene);
    }

    @Override
    public void doShare() {
        // 通过DDShareApiFactory工厂，获取IDDShareApi的实例
        if (ddShareApi == null) {
            // Both builds pass true as the third argument; only the app id differs between them.
            if (RuntimeConfig.isDebugRunning()) {
                // 环境打出来的包，使用debug版的app id
                ddShareApi = DDShareApiFactory.createDDShareApi(activity, ShareConfig.DEBUG_DDING_APP_ID, true);
            } else {
                // 正式打出来的包，使用release版的app id
                ddShareApi = DDShareApiFactory.createDDShareApi(activity, ShareConfig.RELEASE_DDING_APP_ID, true);
            }
        }
        //检查是否安装了钉钉客户端，并确保支持分享API
        if (ddShareApi.isDDAppInstalled() && ddShareApi.isDDSupportAPI()) {
            // Reached only when both checks pass; the short URL becomes the link and imgUrl the
            // thumbnail.
            shareWebpage(shareContent.shortUrl, shareContent.title, shareContent.content, shareContent.imgUrl);
        } else {
            // Installed but unsupported gets the not-supported message; not installed at all gets
            // the not-installed message, whatever the support check would say.
            if (ddShareApi.isDDAppInstalled()) {
                ScreenUtil.showTypedToast(activity, 2, activity.getString(ShareResources.string.dding_not_support_error));
            } else {
                ScreenUtil.showTypedToast(activity, 2, activity.getString(ShareResources.string.dding_not_installed_error));
            }
        }
    }

    /**
     * 分享纯文本消息
     */
    private void shareText(String content) {
        // 初始化一个DDTextMessage对象
        if (TextUtils.isEmpty(content)) {
            // Null or empty text sends nothing and shows no feedback.
            return;
        }
        DDTextMessage textObject = new DDTextMessage();
        textObject.mText = content;

        // 用DDTextMessage对象初始化一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = textObject;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        // 调用api接口发送消息到钉钉
        ddShareApi.sendReq(req);

    }

    /**
     * 分享网页面（链接）
     */
    private void shareWebpage(String url, String title, String content, String image) {
        // 初始化一个DDWebpageMessage并填充网页链接地址
        DDWebpageMessage webpageObject = new DDWebpageMessage();
        webpageObject.mUrl = url;

        // 用 DDWebpageMessage 对象初始化一个 DDMediaMessage 对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageObject;

        // 填充网页的标题、内容和缩略图
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;
        // The thumbnail is given as a URL; this method does not fetch it.
        mediaMessage.mThumbUrl = image;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();

        // The event below carries code 8 and success true, posted as soon as sendReq returns.
        req.mMediaMessage = mediaMessage;

        // 调用api接口发送消息到钉钉
        ddShareApi.sendReq(req);
        //记录log
        EventBus.getDefault().post(new ShareResultEvent(8, shareContent.shortUrl, true));

    }

    /**
     * 分享Bitmap类型的图片
     */
    private void shareBitmap(Bitmap bitmap) {
        // 初始化一个ImageMessage对象
        DDImageMessage imagePathObject = new DDImageMessage(bitmap);
        // The bitmap is recycled right after the message object is built, so a caller must not
        // draw it afterwards; a null bitmap just skips the recycle.
        if (bitmap != null) {
            bitmap.recycle();
        }
        // 用ImageMessage对象初始化一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imagePathObject;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        // 调用api接口发送消息到钉钉
        ddShareApi.sendReq(req);
    }

    /**
     * 分享网络图片
     */
    private void shareImageUrl(String imageUrl) {
        // 初始化一个ImageMessage对象
        DDImageMessage imageUrlObject = new DDImageMessage();
        // The image is passed by URL as given, with no existence check like the one in
        // shareImagePath.
        imageUrlObject.mImageUrl = imageUrl;

        // 用ImageMessage对象初始化一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageUrlObject;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        // 调用api接口发送消息到钉钉
        ddShareApi.sendReq(req);
    }

    /**
     * 分享本地图片
     */
    private void shareImagePath(String path) {
        // A path whose file does not exist returns silently, sending nothing; path must be
        // non-null, since new File(null) throws NullPointerException.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        DDImageMessage imagePathObject = new DDImageMessage();
        imagePathObject.mImagePath = path;

        // 用ImageMessage对象初始化一个DDMediaMessage对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imagePathObject;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        // 调用api接口发送消息到钉钉
        ddShareApi.sendReq(req);
    }

    /***
     * 分享网页(Share url To ZhiFuBao)
     */
    private void shareZhiFuBaoWebpage(String url, String title, String content, String image) {
        // 初始化一个DDZhiFuBaoMesseage并填充网页链接地址
        DDZhiFuBaoMesseage webpageObject = new DDZhiFuBaoMesseage();
        // Same shape as shareWebpage but with a DDZhiFuBaoMesseage as the media object, and no
        // result event is posted.
        webpageObject.mUrl = url;

        // 用 DDZhiFuBaoMesseage 对象初始化一个 DDMediaMessage 对象
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageObject;

        // 填充网页的标题、内容和缩略图
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;
        mediaMessage.mThumbUrl = image;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        // 调用api接口发送消息到钉钉
        ddShareApi.sendReq(req);
    }

}
