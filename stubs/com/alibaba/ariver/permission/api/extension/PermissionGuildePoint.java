// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.api.extension.PermissionGuildePoint); only what the app calls.
package com.alibaba.ariver.permission.api.extension;

public interface PermissionGuildePoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    boolean startPermissionGuide(String permissionType, String permissionName);
}
