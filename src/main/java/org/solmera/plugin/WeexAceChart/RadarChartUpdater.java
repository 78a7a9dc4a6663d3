/*
 * Runnable that, when run, builds series from the radar options with
 * ChartFactory.buildScatterSeries and passes the result to the component's
 * mRadarChart.setChartData.
 */
package org.solmera.plugin.WeexAceChart;

import unnamed.ChartFactory;
import unnamed.RadarChartOption;

class RadarChartUpdater implements Runnable {
    final WXRadarChartComponent component;
    final RadarChartOption options;

    RadarChartUpdater(WXRadarChartComponent component, RadarChartOption options) {
        this.component = component;
        this.options = options;
    }

    @Override
    public void run() {
        component.mRadarChart.setChartData(ChartFactory.buildScatterSeries(options));
    }
}
