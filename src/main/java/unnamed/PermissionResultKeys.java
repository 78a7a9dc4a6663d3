/*
 * String keys for a permission request result: action name, request code, result code, permissions
 * and grant results.
 */
package unnamed;

public interface PermissionResultKeys {
    String ACTION_REQUEST_PERMISSIONS_RESULT = "actionRequestPermissionsResult";
    String REQUEST_CODE = "requestCode";
    String RESULT_CODE = "resultCode";
    String PERMISSIONS = "permissions";
    String GRANT_RESULTS = "grantResults";
}
