// Stand-in for the safe-mode SDK's configuration.
package unnamed;

import android.content.Context;

public class SafeModeConfig {
    public final Context context;
    public final String ttid;
    public final String version;
    public final boolean isProduct;
    public boolean enableSafeMode;
    public String preUrlSuffix;
    public String proUrlSuffix;
    public boolean debugMode;
    public boolean autoClean;

    public SafeModeConfig(Context context, String ttid, String version, boolean isProduct) {
        this.context = context;
        this.ttid = ttid;
        this.version = version;
        this.isProduct = isProduct;
    }
}
