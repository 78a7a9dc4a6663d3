/*
 * Reports canvas data to ITriverAppMonitorProxy under MODULE_NAME: trackInit counts one "Init" per
 * call and trackFps records a "Performance" stat. Both tag the record with the app id and page
 * path from the TinyAppEnv given at construction, or with the literal string "null" for both when
 * env is null. They also add the canvas id and context type from the dump info.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.canvas.data.CanvasDumpInfo;
import com.alibaba.mobile.canvas.data.CanvasFpsInfo;
import com.alibaba.mobile.canvas.data.CanvasMemoryInfo;
import com.alibaba.mobile.canvas.data.CanvasStartupInfo;
import com.alibaba.mobile.canvas.misc.CanvasDataTrace;
import com.alibaba.mobile.tinycanvas.misc.TinyAppEnv;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.text.DecimalFormat;

public class TriverCanvasDataTrace extends CanvasDataTrace {

    private TinyAppEnv env;

    public static final String MODULE_NAME = "GCanvasTriver";

    public static final String EVENT_INIT = "Init";
    public static final String EVENT_PERFORMANCE = "Performance";

    public TriverCanvasDataTrace(TinyAppEnv env) {
        this.env = env;
    }

    @Override
    public void trackInit(CanvasDumpInfo dumpInfo) {
        JSONObject json = new JSONObject();
        if(env != null){
            json.put("app_id", env.getAppId());
            json.put("page_url", env.getPagePath());
        }else{
            json.put("app_id", "null");
            json.put("page_url", "null");
        }
        json.put("canvas_id",dumpInfo.canvasDesc.getCanvasId());
        json.put("context",dumpInfo.contextType);
        // The counter goes up by 1 per call, so its total equals the number of canvas inits
        // reported.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter(MODULE_NAME, EVENT_INIT, 1,
                json.toJSONString());
    }

    @Override
    public void trackFps(CanvasFpsInfo fpsInfo, CanvasDumpInfo dumpInfo) {
        JSONObject values = new JSONObject();
        if(env != null){
            values.put("app_id", env.getAppId());
            values.put("page_url", env.getPagePath());
        }else{
            values.put("app_id", "null");
            values.put("page_url", "null");
        }
        values.put("context",dumpInfo.contextType);
        values.put("canvas_id",dumpInfo.canvasDesc.getCanvasId());
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros: avgFps 59.876
        // becomes "59.88" and 60.0 becomes "60", and the measure is stored as that string.
        DecimalFormat decimalFormat1 = new DecimalFormat("#.##");
        JSONObject measures = new JSONObject();
        measures.put("fps", decimalFormat1.format(fpsInfo.avgFps));
        // drawcall is sent as a constant 0 with every sample.
        measures.put("drawcall", 0);
        RVProxy.get(ITriverAppMonitorProxy.class).trackStat(MODULE_NAME, EVENT_PERFORMANCE, values, measures);
    }

    @Override
    public void trackMemory(CanvasMemoryInfo memoryInfo, CanvasDumpInfo dumpInfo) {

    }

    @Override
    public void trackStartup(CanvasStartupInfo start, CanvasDumpInfo dumpInfo) {

    }
}
