package com.alibaba.triver.center;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.request.appinfo.TriverAppModel;

import java.util.List;

/**
 * Requests app infos from the app-info service.
 */
public interface AppInfoClient extends Proxiable {
    /**
     * One call covers the main app and the extra apps named in params.
     */
    List<TriverAppModel> requestAppInfo(AppRequestParams params);
}
