/*
 * Extends CommonAccountService with a login screen, account clearing and more identity fields.
 */
package unnamed;

import android.app.Activity;

public interface TbAccountService extends CommonAccountService {

    void openLogin(Activity activity, String reason);

    /**
     * Shares its path with getNick, so both methods map to tbAccount/getNick.
     */
    @ServiceMethod(path = "tbAccount/getNick")
    String getDisplayNick();

    void clearAccount();

    String getTaobaoToken();

    String getAccountId();

    String getDeviceId();

    String getAvatarUrl();

    @ServiceMethod(path = "tbAccount/getNick")
    String getNick();
}
