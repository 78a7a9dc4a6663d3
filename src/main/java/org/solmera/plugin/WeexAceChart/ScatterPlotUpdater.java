/*
 * Runnable that, when run, converts the scatter plot options with
 * ChartFactory.buildCartesianSeries and passes the result to the component's
 * scatterPlotChart.setChartData. The options are captured when the object is built.
 */
package org.solmera.plugin.WeexAceChart;

import unnamed.ChartFactory;
import unnamed.ScatterPlotOption;

class ScatterPlotUpdater implements Runnable {
    final WXScatterPlotChartComponent component;
    final ScatterPlotOption options;

    ScatterPlotUpdater(WXScatterPlotChartComponent component, ScatterPlotOption options) {
        this.component = component;
        this.options = options;
    }

    @Override
    public void run() {
        component.scatterPlotChart.setChartData(ChartFactory.buildCartesianSeries(options));
    }
}
