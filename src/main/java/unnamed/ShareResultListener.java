/*
 * Receives Umeng share callbacks, logs each event under the ShareAppUtil tag and finishes the host
 * activity when a share completes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.taobao.cun.util.CunLogger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareResultListener implements UMShareListener {
    /**
     * Must be an Activity when not null, because onResult casts it; shareViaUmengSdk builds it
     * only from an Activity.
     */
    public final Context hostContext;

    public ShareResultListener(Context hostContext) {
        this.hostContext = hostContext;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        CunLogger.verbose("ShareAppUtil", "onStart " + share_media.getName());
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        CunLogger.verbose("ShareAppUtil", "onResult " + share_media.getName());
        // A successful share closes the screen that started it, while errors and cancellations
        // leave it open.
        if(hostContext != null) {
            ((Activity) hostContext).finish();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        CunLogger.verbose("ShareAppUtil", "onError " + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        CunLogger.verbose("ShareAppUtil", "onCancel " + share_media.getName());
    }
}
