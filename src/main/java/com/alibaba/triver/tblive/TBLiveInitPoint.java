/*
 * At each app start, registers the embedded view tag "live-player" against the canonical class
 * name of TriverEmbedLiveView. Any Throwable from registration is logged under "TBLiveInitPoint"
 * and not rethrown, so app start goes on. The initialize and finalize hooks do nothing.
 */
package com.alibaba.triver.tblive;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.triver.triver_render.render.WVEmbedViewProvider;
import com.taobao.media.TriverEmbedLiveView;

import java.io.Serializable;

import unnamed.LogHelper;

public class TBLiveInitPoint implements AppStartPoint, Serializable {
    @Override
    public void onAppStart(App app) {
        try {
            WVEmbedViewProvider.registerEmebedView("live-player",
                TriverEmbedLiveView.class.getCanonicalName());
        } catch (Throwable e) {
            LogHelper.logError("TBLiveInitPoint", e);
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
