// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy); only what the app calls.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.models.AppModel;
import java.io.InputStream;
import java.util.Map;

public interface RVResourcePresetProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    Map<String, AppModel> getPresetAppInfos();

    Map<String, PresetPackage> getPresetPackage();

    InputStream onGetInputStream();
}
