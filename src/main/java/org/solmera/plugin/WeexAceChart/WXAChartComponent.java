/*
 * Weex component that hosts a CombinedChart driven by an option JSON string. initComponentHostView
 * creates the chart and attaches the gesture and pan listeners, which share this component's
 * eventParams map and mLastSelectedIndex. setOption parses the option, sets the chart config on
 * the calling thread, and posts CombinedChartOptionUpdater to the UI thread to set the data.
 */
package org.solmera.plugin.WeexAceChart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.AxisChart.CombinedChart;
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
import unnamed.ScatterPlotOption;

@ComponentName(value = "acechartandroid")
public class WXAChartComponent extends WXComponent<CombinedChart>  {
    CombinedChart combinedChart;

    /**
     * Reused for every fired event: the listeners clear and refill it, so it holds only the latest
     * event's values.
     */
    Map<String, Object> eventParams = new HashMap<>();
    private ScatterPlotOption mOption;

    /**
     * Last index reported by a tap, double-tap, long-press or pan. It stays null until the first
     * one, and focus does not change it.
     */
    Integer mLastSelectedIndex;

    public WXAChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXAChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected CombinedChart initComponentHostView(@NonNull Context context) {
        combinedChart = new CombinedChart(context);
        combinedChart.setItemClickedListener(new CombinedChartGestureListener(this));
        combinedChart.setSelectedListener(new CombinedChartPanListener(this));
        return combinedChart;
    }

    @JsExportedMethod()
    public void focus(Double xIndex, Double yIndex) {
        if (null != xIndex) {
            combinedChart.setSelectedIndex(xIndex.intValue());
        }
    }

    /**
     * For 9-character strings, moves the trailing alpha pair to the front: #11223380 becomes
     * #80112233. Null or any other length is returned unchanged.
     */
    private String colorRGBA2ARGB(String rgba) {
        if (null != rgba && rgba.length() == 9) {
            String rgbValue = rgba.substring(1, rgba.length() - 2);
            String alphaValue = rgba.substring(rgba.length() - 2, rgba.length());
            return "#" + alphaValue + rgbValue;
        }

        return rgba;
    }

    private String myLastOption;

    @WXComponentProp(name = "option")
    public void setOption(String option) {
        if (null == option) {
            return;
        }

        // Skips an option identical to the last one. The string is recorded before parsing, so
        // resending one that failed to parse is also skipped.
        if (null == myLastOption) {
            myLastOption = option;
        } else if (option.equals(myLastOption)) {
            return;
        } else {
            myLastOption = option;
        }

        try {
            ScatterPlotOption chartOptions = JSON.parseObject(option, ScatterPlotOption.class);
            mOption = chartOptions;
            ChartConfig chartconfig = ChartFactory.convertCartesianOptions(chartOptions);
            combinedChart.setChartConfig(chartconfig);
            WXSDKManager.getInstance().postOnUiThread(new CombinedChartOptionUpdater(this, chartOptions), 0);
        } catch (Exception err) {
            WXLogUtils.e(err.getStackTrace().toString());
        }
    }
}
