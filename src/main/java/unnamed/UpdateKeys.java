/*
 * String key names for update results and flags, as interface constants that readers inline when
 * compiled.
 */
package unnamed;

/**
 * Update chain constant
 */

public interface UpdateKeys {

    String appUpdateMsg = "app_update_msg";

    String hasApkUpdate = "hasApkUpdate";

    String success = "success";
    String errorCode = "errorCode";
    String errorMsg = "errorMsg";

    String testBundleUpdateUrl = "testBundleUpdateUrl";

    String background = "background";

    String update = "update";
}
