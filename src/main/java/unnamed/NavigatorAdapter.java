package unnamed;

import android.content.Context;

/**
 * Opens a URL a Weex page navigates to.
 */
public interface NavigatorAdapter {
    /**
     * Called with the navigating page's context and the target URL as given.
     */
    void open(Context context, String url);
}
