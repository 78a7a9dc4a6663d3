/*
 * Runnable that, when run, converts the rose options with ChartFactory.buildPieSeries and hands
 * the result to the component's mRoseChart.setChartData.
 */
package org.solmera.plugin.WeexAceChart;

import unnamed.ChartFactory;
import unnamed.RoseChartOption;

class RoseChartUpdater implements Runnable {
    final WXAceRoseChartComponent component;
    final RoseChartOption options;

    RoseChartUpdater(WXAceRoseChartComponent component, RoseChartOption options) {
        this.component = component;
        this.options = options;
    }

    @Override
    public void run() {
        component.mRoseChart.setChartData(ChartFactory.buildPieSeries(options));
    }
}
