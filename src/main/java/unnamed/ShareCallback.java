/*
 * Receives visibility changes for the share panel and individual share targets.
 */
package unnamed;

import android.content.Context;

public interface ShareCallback {
    void onPanelVisibilityChanged(Context context, boolean visible);
    void onTargetVisibilityChanged(ShareItem item, boolean visible);
}
