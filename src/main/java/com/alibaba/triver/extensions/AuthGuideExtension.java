/*
 * Maps a permission type name to Android permission strings and a display label. It then shows a
 * dialog on the top activity whose buttons go to GoSettingsListener or CancelPermissionListener.
 * It returns true only when that dialog is shown; an empty type, an unmatched type, an empty label
 * or no top activity returns false.
 */
package com.alibaba.triver.extensions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.permission.api.extension.PermissionGuildePoint;

public class AuthGuideExtension implements PermissionGuildePoint {
    @Override
    public boolean startPermissionGuide(String permissionType, String permissionName) {
        if (TextUtils.isEmpty(permissionType)) {
            return false;
        }
        // These defaults stay in place for types that match no case, so an unknown type ends with
        // an empty label and returns false.
        String[] permissions = new String[0];
        String permissionText = "";
        switch (permissionType) {
            case "ADDRESSBOOK":
                permissions = new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
                permissionText = "通讯录";
                break;
            case "LBS":
            // Both location type names share the same permissions and label.
            case "LBSSERVICE":
                permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                permissionText = "地理位置";
                break;
            case "CAMERA":
                permissions = new String[] {Manifest.permission.CAMERA};
                permissionText = "相机";
                break;
            case "MICROPHONE":
                permissions = new String[] {Manifest.permission.RECORD_AUDIO};
                permissionText = "录音麦克风";
                break;
            case "PHOTO":
                permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionText = "照片相册";
                break;
            // Sets only a label and no permission strings, yet still shows the dialog.
            case "NOTIFICATION":
                permissionText = "通知栏";
                break;
            case "SHORTCUT":
                // Sets no label, so permissionText stays "" and the check below returns false
                // without showing a dialog.
                permissions = new String[] {"com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT"};
                break;
        }
        // The top activity may be null, and then no dialog is shown.
        Activity activity = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        if (TextUtils.isEmpty(permissionText) || activity == null) {
            return false;
        }
        new AlertDialog.Builder(activity).setMessage("开启" + permissionText + "权限")
                .setPositiveButton("去开启", new GoSettingsListener(this, activity))
                .setNegativeButton("取消", new CancelPermissionListener(this)).create().show();
        return true;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
