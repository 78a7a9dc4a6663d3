package unnamed;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;

/**
 * Keeps the load stages of an app's page web view in the app's performance data ("web_" + stage, the
 * elapsed ms since boot).
 */
public class RenderPerformanceDelegate implements WVUCWebView.PerformanceDelegate {
    private final App app;

    public RenderPerformanceDelegate(App app) {
        this.app = app;
    }

    @Override
    public void onStage(String stage, long time) {
        // The stage gets the "web_" prefix and the time is kept as text: stage "load" at 350 gives
        // web_load = "350".
        RVProxy.get(ITriverMonitorProxy.class).addData2Performance(app, "web_" + stage, String.valueOf(time));
    }
}
