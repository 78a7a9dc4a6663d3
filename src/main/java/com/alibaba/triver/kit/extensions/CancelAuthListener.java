/*
 * Cancel-button handler for the open-auth dialog built by ShowOpenAuthDialogTask. It calls the
 * caller's cancel listener, which must be set, then stores "false" through ZCacheHelper.put under
 * each storage key joined with app key and user id, e.g. key "scope.x", app "123", user "9" give
 * "scope.x1239". It does nothing without an app and does not dismiss the dialog.
 */
package com.alibaba.triver.kit.extensions;

import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.resource.api.models.AppModel;

import unnamed.ZCacheHelper;

class CancelAuthListener implements View.OnClickListener {

    final ShowOpenAuthDialogTask owner;

    CancelAuthListener(ShowOpenAuthDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.page.getApp() == null) {
            return;
        }
        owner.owner.cancelListener.onClick(v);
        String appId = owner.owner.page.getApp().getData(AppModel.class).getAppInfoModel().getAppKey();
        String userId = RVProxy.get(RVAccountService.class).getUserId();
        if (owner.owner.storageKeys == null) {
            return;
        }
        for (String key : owner.owner.storageKeys) {
            ZCacheHelper.put(key + appId + userId, "false");
        }
    }
}
