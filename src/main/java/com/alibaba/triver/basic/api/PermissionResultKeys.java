/*
 * Shared key names for permission-result broadcasts: the action string and the intent extras for
 * request code, grant results and permissions, which CalendarBridgeExtension's receiver reads,
 * plus two further constants.
 */
package com.alibaba.triver.basic.api;

public interface PermissionResultKeys {
    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_GRANT_RESULTS = "grantResults";
    public static final String KEY_RESULT_CODE = "resultCode";
    public static final String KEY_PERMISSIONS = "permissions";
    public static final String ACTION_PERMISSION_RESULT = "actionRequestPermissionsResult";
    public static final String WV_CAMERA_FILTER = "WVCameraFilter";
}
