/*
 * Weex component that hosts a NightingaleRoseChart set up from an option JSON string.
 * initComponentHostView attaches RoseChartPanListener for selection, which checks against
 * mLastSelectedIndex and fills eventParams, and RoseChartEventListener for item clicks. setOption
 * parses a RoseChartOption, applies the radial config on the calling thread, and posts a
 * RoseChartUpdater carrying the option to the UI thread.
 */
package org.solmera.plugin.WeexAceChart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.NightingaleRoseChart;
import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ChartConfig;
import unnamed.ChartFactory;
import unnamed.ComponentName;
import unnamed.JsExportedMethod;
import unnamed.RoseChartOption;

@ComponentName(value = "acechartandroidrose")
public class WXAceRoseChartComponent extends WXComponent<NightingaleRoseChart> {
    NightingaleRoseChart mRoseChart;
    private RoseChartOption mOptions;

    Map<String, Object> eventParams = new HashMap<>();

    Integer mLastSelectedIndex;

    public WXAceRoseChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXAceRoseChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @JsExportedMethod()
    public void focus(Double xIndex, Double yIndex) {
        if (null != xIndex) {
            mRoseChart.setSelectedIndex(xIndex.intValue());
        }
    }

    @Override
    protected NightingaleRoseChart initComponentHostView(@NonNull Context context) {
        mRoseChart = new NightingaleRoseChart(context);
        mRoseChart.setSelectedListener(new RoseChartPanListener(this));
        mRoseChart.setItemClickedListener(new RoseChartEventListener(this));
        return mRoseChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String option) {
        try {
            RoseChartOption chartOptions = JSON.parseObject(option, RoseChartOption.class);
            mOptions = chartOptions;
            ChartConfig chartconfig = ChartFactory.convertRadialOptions(chartOptions);
            mRoseChart.setChartConfig(chartconfig);
            WXSDKManager.getInstance().postOnUiThread(new RoseChartUpdater(this, chartOptions), 0);
        } catch (Exception err) {
            WXLogUtils.e(err.getStackTrace().toString());
        }
    }
}
