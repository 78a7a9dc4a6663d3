package unnamed;

import android.content.Context;

import com.taobao.login4android.api.Login;
import com.taobao.login4android.constants.LoginUrlConstants;

/**
 * A scanned login code's page needs a signed-in user: with no one signed in, the sign-in screen opens
 * instead (true); otherwise the page opens as any other (false).
 */
public class LoginRedirect {
    public static boolean tryHandle(Context context, String url) {
        // Any other url, or a valid session, leaves the page to open as usual.
        if (url == null || !url.startsWith(LoginUrlConstants.getScanLoginUrl()) || Login.checkSessionValid()) {
            return false;
        }
        // Opens sign-in and reports the url as handled, so the page itself is not opened.
        com.taobao.login4android.Login.login(true);
        return true;
    }
}
