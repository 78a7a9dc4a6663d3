/*
 * Loads permission scope statuses off the main thread and hands them to AuthorizeSettingRender on
 * the main thread. doInBackground reads the app's DynamicPluginInfo when the page and app are
 * present and asks StatusGetter for the list. onPostExecute passes the result to applyStatusItems,
 * which installs a PermissionSettings manager and renders rows, or shows an error toast for a null
 * or empty list.
 */
package com.alibaba.triver.permission.settings;

import android.os.AsyncTask;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.triver.app.TriverAppWrapper;

import java.util.List;

import unnamed.ToastHelper;

class LoadSettingsTask extends AsyncTask<Void, Void, List<StatusItemEntity>> {

    final AppModel appModel;
    final AuthorizeSettingRender owner;

    LoadSettingsTask(AuthorizeSettingRender ownerRender, AppModel appModel) {
        this.owner = ownerRender;
        this.appModel = appModel;
    }

    @Override
    protected List<StatusItemEntity> doInBackground(Void... params) {
        return loadStatusItems(params);
    }

    @Override
    protected void onPostExecute(List<StatusItemEntity> statusItems) {
        applyStatusItems(statusItems);
    }

    protected List<StatusItemEntity> loadStatusItems(Void... params) {
        DynamicPluginInfo info = null;
        // info stays null when the page or app is gone, and StatusGetter then receives null.
        if (owner.page != null && owner.page.getApp() != null) {
            info = owner.page.getApp().getData(DynamicPluginInfo.class);
        }
        return StatusGetter.getScopeStatuses(appModel, info);
    }

    protected void applyStatusItems(List<StatusItemEntity> statusItems) {
        // settingsManager and statusItems are replaced only for a non-empty result while the page
        // and its app remain. Otherwise onPause and onDestroy have nothing to write.
        if (owner.page == null || owner.page.getApp() == null) {
            // The page may have closed while loading; the result is then dropped without a toast.
            return;
        }
        if (statusItems != null && !statusItems.isEmpty()) {
            // create a manager to change authorization settings
            owner.settingsManager =  new PermissionSettings(new TriverAppWrapper(owner.page.getApp()));
            owner.statusItems = statusItems;
            owner.renderItems(owner.statusItems);
        } else {
            ToastHelper.showToast(owner.getActivity(), "获取授权信息异常");
        }
    }
}
