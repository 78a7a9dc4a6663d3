/*
 * Receives share lifecycle callbacks from the UMeng social SDK and logs each event under one tag.
 * A successful result also closes the screen whose context the listener was built with.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareListener implements UMShareListener {

    /**
     * Set once in the constructor and may be null, in which case onResult only logs.
     */
    public final Context context;

    public ShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.d("UMShareListener", "onStart " + platform.getName());
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("UMShareListener", "onResult " + platform.getName());
        // Only a non-null context is finished, so a listener built with null never closes
        // anything.
        if (context != null) ((Activity) context).finish();//分享完成后就关闭页面
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Logs the throwable's message instead of the platform name used by the other callbacks.
        Log.d("UMShareListener", "onError " + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Log.d("UMShareListener", "onCancel " + platform.getName());
    }

}
