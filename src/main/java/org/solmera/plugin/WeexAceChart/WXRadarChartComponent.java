/*
 * Weex component that hosts a RadarChart configured from an option JSON string, with no listeners,
 * selection or event map. setOption parses a RadarChartOption, builds the config with
 * ChartFactory.convertScatterOptions and sets it on the calling thread. It then posts a
 * RadarChartUpdater carrying the parsed option to the UI thread.
 */
package org.solmera.plugin.WeexAceChart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.RadarChart;
import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;

import unnamed.ChartConfig;
import unnamed.ChartFactory;
import unnamed.ComponentName;
import unnamed.RadarChartOption;

@ComponentName(value = "acechartandroidradar")
public class WXRadarChartComponent extends WXComponent<RadarChart> {
    RadarChart mRadarChart;

    public WXRadarChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXRadarChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected RadarChart initComponentHostView(@NonNull Context context) {
        mRadarChart = new RadarChart(context);
        return mRadarChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String option) {
        try {
            // The parsed option lives only in this local and the posted updater, not in a field;
            // any exception along the way is logged and nothing is posted.
            RadarChartOption mOption = JSON.parseObject(option, RadarChartOption.class);
            ChartConfig chartconfig = ChartFactory.convertScatterOptions(mOption);
            mRadarChart.setChartConfig(chartconfig);
            WXSDKManager.getInstance().postOnUiThread(new RadarChartUpdater(this, mOption), 0);
        } catch (Exception err) {
            WXLogUtils.e(err.getStackTrace().toString());
        }
    }
}
