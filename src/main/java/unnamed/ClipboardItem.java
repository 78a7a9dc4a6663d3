/*
 * Copies the share text and short URL to the system clipboard, shows a toast with the copy-success
 * string, and then posts a ShareResultEvent with code 32, the short URL and success flag true on
 * the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;

import de.greenrobot.event.EventBus;

public class ClipboardItem extends ShareHandler {
    public ClipboardItem(Activity activity, ShareContent shareContent, int shareType, int shareScene) {
        super(activity, shareContent, shareType, shareScene);
    }

    @Override
    public void doShare() {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // A null or empty content copies only the short URL; otherwise content and URL are joined
        // by one space, e.g. content "Hi" and URL "u" give "Hi u".
        if (TextUtils.isEmpty(shareContent.content)) {
            cmb.setText(shareContent.shortUrl);

        } else {
            cmb.setText(shareContent.content + " " + shareContent.shortUrl);
        }

        ScreenUtil.showTypedToast(activity, 4, activity.getString(ShareResources.string.copy_success));
        //记录log
        EventBus.getDefault().post(new ShareResultEvent(32, shareContent.shortUrl, true));

    }
}
