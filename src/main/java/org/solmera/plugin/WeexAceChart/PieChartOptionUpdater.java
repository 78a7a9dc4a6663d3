/*
 * WXAcePieChartComponent.setOption posts this Runnable to the UI thread. It builds the pie series
 * from the parsed option and sets them as the chart's data, after the config is set.
 */
package org.solmera.plugin.WeexAceChart;

import unnamed.ChartFactory;
import unnamed.RoseChartOption;

class PieChartOptionUpdater implements Runnable {

    final WXAcePieChartComponent component;
    final RoseChartOption option;
    PieChartOptionUpdater(WXAcePieChartComponent component0,
                          RoseChartOption chartOptions) {
        component = component0;
        option = chartOptions;
    }
    @Override
    public void run() {
        component.mPieChart.setChartData(ChartFactory.buildPieSeries(option));
    }
}
