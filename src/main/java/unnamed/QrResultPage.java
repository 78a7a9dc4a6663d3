package unnamed;

import com.taobao.android.nav.Nav;

/**
 * The page that shows a scanned link before it is opened (config qr_result_page "true" turns it
 * on), and the opening of a result page.
 */
public class QrResultPage {
    public static boolean isEnabled() {
        // Off unless the setting is exactly "true"; a missing setting falls back to "false".
        return "true".equals(RemoteConfig.instance().getValue("android_scancode_client", "qr_result_page", "false"));
    }

    public static boolean open(Nav nav, String url) {
        return nav.b(url);
    }
}
