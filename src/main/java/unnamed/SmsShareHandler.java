/*
 * Shares through the phone's SMS composer, or, when the target app scheme is "taobao", hands the
 * share to a TaoPasswordShareHandler in SMS fallback mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 短信分享
 *
 */
public class SmsShareHandler extends ShareHandler {

    /**
     * @param activity    宿主
     * @param shareParams 分享数据
     */
    public SmsShareHandler(Activity activity, ShareContent shareParams,
            int sharePageType, int fromFlag) {
        super(activity, shareParams, sharePageType, fromFlag);
    }

    @Override
    public void doShare() {
        if (shareContent.targetAppScheme.equals("taobao")) {
            // The delegate gets page type and from flag 0, and the true flag makes it send its
            // generated password by SMS instead of copying it to the clipboard.
            new TaoPasswordShareHandler(activity, shareContent, 0, 0, true)
                    .doShare();
        } else {
            // An smsto: URI with no number opens the messaging composer and leaves the recipient
            // for the user to pick.
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            // The short link must be in the text itself, e.g. content "Hi" with short URL "u"
            // gives the body "Hi u"; empty content gives just "u".
            if (!StringUtils.isEmpty(shareContent.content)) {
                //短信分享需要将短链拼接至分享内容里面
                intent.putExtra("sms_body", shareContent.content + " " + shareContent.shortUrl);
            }else{
                intent.putExtra("sms_body", shareContent.shortUrl);
            }
            activity.startActivity(intent);
            // Result 16 is posted as soon as the composer opens, not when a message is actually
            // sent.
            EventBus.getDefault().post(new ShareResultEvent(16, shareContent.shortUrl,
                    true));
        }
    }

}
