/*
 * Implements NavigatorAdapter by passing the context and URL straight to
 * BundlePlatform.openBundle, unless $ipChange is set.
 */
package unnamed;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class PageOpener implements NavigatorAdapter {

    public static transient volatile IpChange $ipChange;

    @Override
    public void open(Context context, String url) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V",
                    new Object[]{this, context, url});
            return;
        }

        // The url is not checked here; whatever openBundle does with it applies.
        BundlePlatform.openBundle(context, url);
    }

}
