// Stand-in for the windmill runtime's permission request under its other entry
// (com.taobao.windmill.rt.runtimepermission.PermissionRequest.with): as PermissionRequester.
package com.taobao.windmill.rt.runtimepermission;

import android.content.Context;

public class PermissionRequest {
    public static PermissionRequester with(Context context, String[] permissions) {
        return PermissionRequester.request(context, permissions);
    }
}
