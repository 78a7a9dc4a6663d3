/*
 * WXAChartComponent.setOption posts this Runnable to the UI thread. It builds the cartesian series
 * from the parsed option and sets them as the chart's data; the config was already set on the
 * calling thread.
 */
package org.solmera.plugin.WeexAceChart;

import com.taobao.weex.utils.WXLogUtils;

import unnamed.ChartFactory;
import unnamed.ScatterPlotOption;

class CombinedChartOptionUpdater implements Runnable {

    final WXAChartComponent component;
    final ScatterPlotOption option;
    CombinedChartOptionUpdater(WXAChartComponent component0,
                               ScatterPlotOption chartOptions) {
        component = component0;
        option = chartOptions;
    }
    @Override
    public void run() {
        try {
            component.combinedChart.setChartData(ChartFactory.buildCartesianSeries(option));
        } catch (Exception err) {
            WXLogUtils.e(err.getMessage());
            WXLogUtils.e(err.getStackTrace().toString());
        }
    }
}
