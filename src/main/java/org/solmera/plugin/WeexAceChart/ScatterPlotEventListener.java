package org.solmera.plugin.WeexAceChart;

import com.alibaba.dt.AChartsLib.interfaces.c;

/**
 * Reports scatter-plot point selections to the component as highlight events.
 */
class ScatterPlotEventListener implements c {
    final WXScatterPlotChartComponent component;

    ScatterPlotEventListener(WXScatterPlotChartComponent component) {
        this.component = component;
    }

    // Item selections are not reported for scatter plots.
    @Override
    public void onItemSelected(Integer xIndex, Integer dataIndex, Integer type, Float e) {
    }

    /**
     * Fires only when a point was hit and it differs from the last recorded selection; the point
     * index is what gets recorded.
     */
    @Override
    public void onValueSelected(Integer xIndex, Double x, Double y, Double z) {
        if (xIndex != null && xIndex != component.mLastSelectedIndex) {
            component.mLastSelectedIndex = xIndex;
            component.eventParams.clear();
            // Unlike the rose chart, the payload carries the point's x, y and z values, with no
            // index.
            component.eventParams.put("x", x);
            component.eventParams.put("y", y);
            component.eventParams.put("z", z);
            component.fireEvent("onHighlightChanged", component.eventParams);
        }
    }
}
