/*
 * Holds the activity, share content, channel and flag for one share action. Subclasses supply
 * execute(), and the channel and flag stay changeable after construction through their setters.
 */
package unnamed;

import android.app.Activity;

import com.taobao.cun.bundle.share.ShareContent2;

public abstract class ShareTask {
    public ShareContent2 shareContent;
    public Activity activity;
    private int channel;
    private int shareFlag;

    public ShareTask(Activity activity, ShareContent2 shareContent, int channel, int shareFlag) {
        this.activity = activity;
        this.shareContent = shareContent;
        this.channel = channel;
        this.shareFlag = shareFlag;
    }

    /**
     * Subclasses decide how to use the stored fields; nothing in this class calls execute().
     */
    public abstract void execute();

    public ShareContent2 getShareContent() {
        return this.shareContent;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getShareFlag() {
        return this.shareFlag;
    }
}
