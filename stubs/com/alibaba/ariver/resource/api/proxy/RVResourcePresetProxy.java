// Stand-in for the kernel's preset packages proxy (com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy):
// app infos and packages the app ships in its assets.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.io.InputStream;
import java.util.Map;

public interface RVResourcePresetProxy extends Proxiable {

    interface InputStreamGetter {
        InputStream onGetInputStream();
    }

    class PresetPackage {
        private final String appId;
        private final String version;
        private final InputStreamGetter inputStreamGetter;

        public PresetPackage(String appId, String version, InputStreamGetter inputStreamGetter) {
            this.appId = appId;
            this.version = version;
            this.inputStreamGetter = inputStreamGetter;
        }

        public String getAppId() {
            return appId;
        }

        public String getVersion() {
            return version;
        }

        public InputStream getInputStream() {
            return inputStreamGetter.onGetInputStream();
        }
    }

    Map<String, AppModel> getPresetAppInfos();

    Map<String, PresetPackage> getPresetPackage();
}
