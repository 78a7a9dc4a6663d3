/*
 * Builds a password for the share content through TaoPasswordCreator, either from a link
 * (shareLink) or from an item id (shareItem). The asynchronous result goes to
 * TaoPasswordLinkCallback or to TextShareCallback. When neither a link nor an item id can be used,
 * or shareItem throws, the handler posts a failed ShareResultEvent itself. That event uses 16 when
 * the handler was built in SMS fallback mode and 128 otherwise.
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 淘口令分享
 *
 */
public class TaoPasswordShareHandler extends ShareHandler {

    private static final String LOG_TAG = "CunTaoPasswordShareHandler";

    // provide sms for special handling
    private boolean smsFallback = false;

    /**
     * Static accessor that lets TaoPasswordLinkCallback read the private flag deciding between SMS
     * and clipboard delivery.
     */
    public static boolean isSmsFallback(TaoPasswordShareHandler handler) {
        return handler.smsFallback;
    }

    /**
     * @param activity    宿主
     * @param shareParams 分享数据
     */
    public TaoPasswordShareHandler(Activity activity, ShareContent shareParams,
            int sharePageType, int fromFlag) {
        super(activity, shareParams, sharePageType, fromFlag);
        this.activity = activity;
    }

    /**
     * Constructor for SMS fallback mode, used by SmsShareHandler when the target scheme is
     * "taobao".
     */
    public TaoPasswordShareHandler(Activity activity, ShareContent shareParams,
            int sharePageType, int fromFlag, boolean sms) {
        super(activity, shareParams, sharePageType, fromFlag);
        this.activity = activity;
        smsFallback = sms;
    }

    @Override
    public void doShare() {
        // Download URLs take priority: when they are present the link path runs even if an item id
        // is also set.
        if (StringUtils.isNotBlank(shareContent.downloadUrls)) {
            shareLink();
            return;
        }

        if (StringUtils.isNotBlank(shareContent.itemId)) {
            // there is a valid item id
            shareItem();
            return;
        } else {
            shareLink();
            return;
        }
    }

    public void shareLink() {
        String link = null;
        // Chooses longUrl, then shortUrl, then pageUrl, e.g. blank longUrl with shortUrl "s" gives
        // "s"; when all three are blank the link stays blank and a failure is posted.
        if (StringUtils.isBlank(shareContent.longUrl)) {
            if (StringUtils.isNotBlank(shareContent.shortUrl)) {
                link = shareContent.shortUrl;
            } else {
                link = shareContent.pageUrl;
            }
        } else {
            link = shareContent.longUrl;
        }

        if (StringUtils.isBlank(link)) {
            if (smsFallback) {
                EventBus.getDefault().post(new ShareResultEvent(16, link, false));
            } else {
                EventBus.getDefault().post(new ShareResultEvent(128, link, false));
            }
        } else {
            // Prefers the dedicated password picture and falls back to imgUrl when that is blank.
            String picUrl =
                    StringUtils.isBlank(shareContent.taopasswordPicUrl) ? shareContent.imgUrl : shareContent.taopasswordPicUrl;
            // The callback keeps this handler to read its mode and activity, and keeps the link to
            // put in the result event.
            TaoPasswordCreator.genSharePassword(link, "other", shareContent.title, shareContent.bizId, picUrl,
                    new TaoPasswordLinkCallback(this, link));
        }
    }

    public void shareItem() {
        try {
            if (StringUtils.isNotBlank(shareContent.itemId)) {
                // Rewrites "common" to "cuntao" on the shared content object itself, so later
                // users of that object see the new value; a null bizId throws here and ends in the
                // catch below.
                if (shareContent.bizId.equals("common")) {
                    shareContent.bizId = "cuntao";
                }
                String picUrl =
                        StringUtils.isBlank(shareContent.taopasswordPicUrl) ? shareContent.imgUrl : shareContent.taopasswordPicUrl;
                CommonAccountService commonAccountService = BundlePlatform
                        .getService(CommonAccountService.class);
                // Both parses throw on a missing or non-numeric value; the catch below then
                // posts a failed result event.
                long userId = Long.parseLong(commonAccountService.getUserId());
                int expireDays = Integer.parseInt(shareContent.expireDays);

                TaoPasswordCreator
                        .genGoodPassword(userId, shareContent.itemId, shareContent.title, picUrl, shareContent.shopScene, expireDays,
                                shareContent.bizId, new TextShareCallback(this));
            } else {
                // doShare calls shareItem only after the same item id check, so this branch serves
                // direct callers of this public method.
                if (smsFallback) {
                    EventBus.getDefault().post(new ShareResultEvent(16, "", false));
                } else {
                    EventBus.getDefault().post(new ShareResultEvent(128, "", false));
                }
                CunLogger.error(LOG_TAG, "itemId is null");

            }
        } catch (Exception e) {
            // Any exception, including the parse failures noted above, is logged and turned into a
            // failed result with an empty link.
            CunLogger.error(LOG_TAG, "shareItem failed: " + e);
            if (smsFallback) {
                EventBus.getDefault().post(new ShareResultEvent(16, "", false));
            } else {
                EventBus.getDefault().post(new ShareResultEvent(128, "", false));
            }
        }
    }
}
