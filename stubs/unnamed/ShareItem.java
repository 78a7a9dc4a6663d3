// Stand-in for the update SDK's settings (the app's context and how updates are shown).
package unnamed;

import android.content.Context;

public class ShareItem {
    public final Context context;
    public String userAgent;
    public String channelName;
    public String appName;
    public int notificationIcon;
    public boolean showDefaultNotification;
    public boolean showUpdateToast;
    public long autoUpdateDelay;
    public boolean useLocalPackage;
    public boolean enablePatchUpdate;
    public boolean enableRollback;
    public boolean enableAutoUpdate;
    public boolean useDownloadInterval;

    public ShareItem(Context context) {
        this.context = context;
    }
}
