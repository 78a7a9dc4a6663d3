/*
 * Runs checks before an APK update and stops at the first one that fails, recording it on the
 * context as i set to false, an error code in j and a message in k. It does nothing when c is
 * non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;

public class PreUpdateChecker implements UpdateStep<ApkUpdateContext> {

    public static int defaultSpaceMb = 100;

    @Override
    public void execute(ApkUpdateContext apkUpdateContext) {
        if (!TextUtils.isEmpty(apkUpdateContext.c)) {
            return;
        }
        // Order matters: network type 0 gives -22, then d() returning true gives -23, and free
        // space is checked only after both pass, giving -21.
        if (UpdateUtils.getNetworkType() == 0) {
            apkUpdateContext.i = false;
            apkUpdateContext.j = -22;
            apkUpdateContext.k = UpdateUtils.getString(UpdateResourceIds.StringRes2.notice_update_err_nonetwork);
        } else if (apkUpdateContext.d()) {
            apkUpdateContext.i = false;
            apkUpdateContext.j = -23;
            apkUpdateContext.k = "不满足网络条件";
        } else {
            String storageDir = UpdateUtils.getStorageDir(apkUpdateContext.l);
            MainUpdateData mudpUpdateData = apkUpdateContext.b;
            // A size of 0 falls back to defaultSpaceMb, so 100 * 1024 * 1024 = 104857600 bytes;
            // the product is computed as an int, so values above 2047 overflow.
            if (!UpdateUtils.hasEnoughSpace(storageDir, mudpUpdateData.size == 0 ? (long) ((defaultSpaceMb * 1024) * 1024) : mudpUpdateData.size)) {
                apkUpdateContext.i = false;
                apkUpdateContext.j = -21;
                apkUpdateContext.k = UpdateUtils.getString(UpdateResourceIds.StringRes2.update_no_sdcard_space);
            }
        }
    }
}
