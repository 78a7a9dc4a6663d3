/*
 * Weex component that hosts a ScatterPlotChart driven by an option JSON string.
 * initComponentHostView attaches a ScatterPlotEventListener for selection and passes it this
 * component. setOption parses a ScatterPlotOption, turns it into the chart config with
 * convertCartesianOptions on the calling thread, and posts a ScatterPlotUpdater to the UI thread.
 */
package org.solmera.plugin.WeexAceChart;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.dt.AChartsLib.charts.AxisChart.ScatterPlotChart;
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

@ComponentName(value = "acechartandroidscatter")
public class WXScatterPlotChartComponent extends WXComponent<ScatterPlotChart> {
    ScatterPlotChart scatterPlotChart;

    Map<String, Object> eventParams = new HashMap<>();

    private ScatterPlotOption mOption;

    /**
     * A primitive double, so it starts at 0.0 rather than null as in the other chart components.
     */
    double mLastSelectedIndex;

    public WXScatterPlotChartComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXScatterPlotChartComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @JsExportedMethod()
    public void focus(Double xIndex, Double yIndex) {
        if (null == xIndex || null == yIndex) {
            return;
        }
        scatterPlotChart.setSelectedIndex(xIndex.intValue());
        scatterPlotChart.setSelecetedSetIndex(yIndex.intValue());
    }

    @Override
    protected ScatterPlotChart initComponentHostView(@NonNull Context context) {
        scatterPlotChart = new ScatterPlotChart(context);
        scatterPlotChart.setSelectedListener(new ScatterPlotEventListener(this));
        return scatterPlotChart;
    }

    @WXComponentProp(name = "option")
    public void setOption(String option) {
        // There is no duplicate check: each call reparses the option, and a failure is only
        // logged.
        try {
            ScatterPlotOption chartOptions = JSON.parseObject(option, ScatterPlotOption.class);
            mOption = chartOptions;
            ChartConfig chartconfig = ChartFactory.convertCartesianOptions(chartOptions);
            scatterPlotChart.setChartConfig(chartconfig);
            WXSDKManager.getInstance().postOnUiThread(new ScatterPlotUpdater(this, chartOptions), 0);
        } catch (Exception err) {
            WXLogUtils.e(err.getStackTrace().toString());
        }
    }
}
