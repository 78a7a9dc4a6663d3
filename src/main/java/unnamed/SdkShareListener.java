/*
 * Receives share-progress callbacks from the Umeng social SDK, logging each one and closing the
 * hosting screen once a share result arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class SdkShareListener implements UMShareListener {

    /**
     * Must be an Activity or null, because onResult casts it to Activity before finishing it.
     */
    public final Context context;

    public SdkShareListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.d("UMShareListener", "onStart " + platform.getName());
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("UMShareListener", "onResult " + platform.getName());
        if (this.context != null) {
            ((Activity) this.context).finish();
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Only the throwable's message is logged here, not the platform name.
        Log.d("UMShareListener", "onError " + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Log.d("UMShareListener", "onCancel " + platform.getName());
    }
}
