/*
 * Weex component that hosts a PolarChartBase configured from an option JSON string.
 * initComponentHostView creates the chart and attaches the pan and gesture listeners, which share
 * eventParams and mLastSelectedIndex with this component. setOption parses a RoseChartOption and
 * sets the config from convertRadialOptions on the calling thread. It then posts
 * PieChartOptionUpdater to the UI thread to build and set the series.
 */
package org.solmera.plugin.WeexAceChart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.PolarChartBase;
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

@ComponentName(value = "acechartandroidpie")
public class WXAcePieChartComponent extends WXComponent<PolarChartBase>  {
    PolarChartBase mPieChart;
    private RoseChartOption mOptions;

    /**
     * A single map, reused by both listeners for every event and cleared before each fill.
     */
    Map<String, Object> eventParams = new HashMap<>();

    /**
     * Index of the last reported pan or gesture. It starts null, so the first pan always fires.
     */
    Integer mLastSelectedIndex;

    public WXAcePieChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXAcePieChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @JsExportedMethod()
    public void focus(Double xIndex, Double yIndex) {
        // The index is applied only while the chart hasChartData(). A null x index is ignored.
        if (mPieChart.hasChartData()) {
            if (null != xIndex) {
                mPieChart.setSelectedIndex(xIndex.intValue());
            }
        }
    }

    @Override
    protected PolarChartBase initComponentHostView(@NonNull Context context) {
        mPieChart = new PolarChartBase(context);
        mPieChart.setSelectedListener(new PieChartPanListener(this));
        mPieChart.setItemClickedListener(new PieChartGestureListener(this));
        return mPieChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String option) {
        try {
            RoseChartOption chartOptions = JSON.parseObject(option, RoseChartOption.class);
            mOptions = chartOptions;
            ChartConfig chartconfig = ChartFactory.convertRadialOptions(chartOptions);
            mPieChart.setChartConfig(chartconfig);
            WXSDKManager.getInstance().postOnUiThread(new PieChartOptionUpdater(this, chartOptions), 0);
        } catch (Exception err) {
            WXLogUtils.e(err.getStackTrace().toString());
        }
    }
}
