/*
 * Delivers the text produced by a password-creation request, or reports that the request failed.
 * On success it either opens the SMS composer with the text filled in or copies the text to the
 * clipboard, depending on the helper's SMS check. On failure it clears the clipboard and shows a
 * network error toast. Each branch records trace data and posts a ShareResultEvent on the default
 * EventBus, so subscribers learn the channel and the outcome.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;

import de.greenrobot.event.EventBus;

public class TextShareCallback implements TaoPasswordCreator.PasswordCreateListener {
    public final TaoPasswordShareHandler shareHelper;

    public TextShareCallback(TaoPasswordShareHandler helper) {
        shareHelper = helper;
    }

    @Override
    public void onSuccess(String text, String url) {
        // The SMS branch posts result code 16 and the clipboard branch posts 128; both carry the
        // generated text and mark success true.
        if (TaoPasswordShareHandler.isSmsFallback(shareHelper)) {
            // 通过短信分享
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            intent.putExtra("sms_body", text);
            shareHelper.activity.startActivity(intent);
            BundlePlatform.getService(TraceApi.class).
                updateSessionProperty("CUN_PARTNER_SHARE", "TaoPasswordProductItemShare");
            EventBus.getDefault().post(new ShareResultEvent(16, text, true));
        } else {
            ClipboardManager clipboard = (ClipboardManager) shareHelper.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            ScreenUtil.showTypedToast(shareHelper.activity, 4, shareHelper.activity
                .getString(ShareResources.string.copy_success));
            BundlePlatform.getService(TraceApi.class).
                updateSessionProperty("CUN_PARTNER_SHARE", "TaoPasswordProductItemShare");
            EventBus.getDefault().post(new ShareResultEvent(128, text, true));
        }
    }

    @Override
    public void onFailure(String error) {
        ClipboardManager clipboard = (ClipboardManager) shareHelper.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwrites any previously copied text with an empty string, so nothing from this share
        // is left to paste.
        clipboard.setText("");
        ScreenUtil.showTypedToast(shareHelper.activity, 2, shareHelper.activity
            .getString(ShareResources.string.share_network_error));
        BundlePlatform.getService(TraceApi.class).recordFailure("CUN_PARTNER_SHARE"
            , "TaoPasswordProductItemShare"
            , error, error, error);
        // The failure event reuses code 128 but carries shareContent's short URL instead of
        // generated text, with success false.
        EventBus.getDefault().post(new ShareResultEvent(128, shareHelper.shareContent.shortUrl, false));
    }
}
