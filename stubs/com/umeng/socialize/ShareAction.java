// Stand-in for the Umeng share SDK's share call (com.umeng.socialize.ShareAction): the share ends in share(),
// which keeps the action for the caller to read back and reports the start to the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.f;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** Every action shared, in order. */
    public static final List<ShareAction> shared = new ArrayList<ShareAction>();

    public final Activity activity;
    public SHARE_MEDIA platform;
    public UMShareListener callback;
    public f media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(f media) {
        this.media = media;
        return this;
    }

    public void share() {
        shared.add(this);
        if (callback != null) {
            callback.onStart(platform);
        }
    }
}
