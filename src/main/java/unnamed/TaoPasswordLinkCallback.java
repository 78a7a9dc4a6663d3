/*
 * Finishes a link share after TaoPasswordShareHandler.shareLink asks TaoPasswordCreator for a
 * password. On success it either opens the SMS composer with the password, when the handler is in
 * SMS fallback mode, or copies the password to the clipboard and shows a toast. On failure it
 * clears the clipboard and shows a network error toast. Each path records a trace entry and posts
 * a ShareResultEvent carrying the link. The SMS path posts 16, and the clipboard path and the
 * failure path both post 128, the failure path doing so even in SMS fallback mode.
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

public class TaoPasswordLinkCallback implements TaoPasswordCreator.PasswordCreateListener {
    
    public final TaoPasswordShareHandler handler;
    public final String link;
    
    public TaoPasswordLinkCallback(TaoPasswordShareHandler handler, String link) {
        this.handler = handler;
        this.link = link;
    }

    @Override
    public void onSuccess(String password, String linkId) {
        if (TaoPasswordShareHandler.isSmsFallback(handler)) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            intent.putExtra("sms_body", password);
            handler.activity.startActivity(intent);
            BundlePlatform.getService(TraceApi.class)
                    .updateSessionProperty("CUN_PARTNER_SHARE", "TaoPasswordProductItemShare");

            EventBus.getDefault().post(new ShareResultEvent(16, link, true));
            // The early return keeps the SMS path from also copying to the clipboard and posting a
            // second event, 128.
            return;
        }

        // copy to user's clipboard
        ClipboardManager cm =
                (ClipboardManager) handler.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(password);
        ScreenUtil.showTypedToast(handler.activity, 4,
                handler.activity.getString(ShareResources.string.copy_success));
        BundlePlatform.getService(TraceApi.class)
                .updateSessionProperty("CUN_PARTNER_SHARE", "TaoPasswordProductItemShare");
        EventBus.getDefault().post(new ShareResultEvent(128, link, true));
    }

    @Override
    public void onFailure(String msg) {
        ClipboardManager cm =
                (ClipboardManager) handler.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(""); // clear it
        ScreenUtil.showTypedToast(handler.activity, 2,
                handler.activity.getString(ShareResources.string.share_network_error));
        BundlePlatform.getService(TraceApi.class)
                .recordFailure("CUN_PARTNER_SHARE", "TaoPasswordProductItemShare", msg, msg, msg);
        EventBus.getDefault().post(new ShareResultEvent(128, link, false));
    }
    
}
