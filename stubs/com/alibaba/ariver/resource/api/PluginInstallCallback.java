// Stand-in for the kernel's plugin install callback (com.alibaba.ariver.resource.api.PluginInstallCallback):
// the installed plugins with their install paths.
package com.alibaba.ariver.resource.api;

import android.util.Pair;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.List;

public interface PluginInstallCallback {
    void onSuccess(List<Pair<PluginModel, String>> installed);

    void onFailed(int code, String message);
}
