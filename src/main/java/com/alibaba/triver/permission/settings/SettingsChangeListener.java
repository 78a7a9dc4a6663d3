/*
 * Receives the outcome of PermissionSettings.applyEntityChanges for AuthorizeSettingRender and
 * only logs the success flag at debug level; msg is not used.
 */
package com.alibaba.triver.permission.settings;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class SettingsChangeListener implements PermissionSettings.AuthCallback {

    final AuthorizeSettingRender owner;

    SettingsChangeListener(AuthorizeSettingRender ownerRender) {
        this.owner = ownerRender;
    }

    @Override
    public void onResult(boolean success, String msg) {
        RVLogger.d("AriverTriver:AuthorizeSetting", "update local authorize settings:" + success);
    }
}
