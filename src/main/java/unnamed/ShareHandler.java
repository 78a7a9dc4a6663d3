package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent;

/**
 * Base for one share target. Subclasses implement doShare and read activity and shareContent
 * directly; those fields are public so static callbacks holding a subclass can use them too.
 */
public abstract class ShareHandler {
    public Activity activity;
    public ShareContent shareContent;
    private int shareType;
    private int shareScene;

    public abstract void doShare();


    public ShareHandler(Activity activity, ShareContent shareContent, int shareType, int shareScene) {
        this.activity = activity;
        this.shareContent = shareContent;
        this.shareType = shareType;
        this.shareScene = shareScene;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    /** The channel's icon in the share panel (the third constructor argument). */
    public int getIconResId() {
        return shareType;
    }

    /** The channel's label in the share panel (the fourth constructor argument). */
    public int getLabel() {
        return shareScene;
    }
}
