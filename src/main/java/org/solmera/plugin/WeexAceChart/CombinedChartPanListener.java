/*
 * Reports pan selection on the combined chart as an onHighlightChanged event with gestureType pan,
 * but only when the index changes.
 */
package org.solmera.plugin.WeexAceChart;

class CombinedChartPanListener implements com.alibaba.dt.AChartsLib.interfaces.f {
    final WXAChartComponent component;
    CombinedChartPanListener(WXAChartComponent component0) {
        component = component0;
    }

    @Override
    public void onItemSelected(Integer xIndex, Integer secondaryIndex, Integer yIndex, Float yValue) {
        // Panning across 4, 4, 5 fires for 4 and 5 only. An index just tapped also counts as last
        // selected, so panning onto it fires nothing.
        if (null != xIndex && !xIndex.equals(component.mLastSelectedIndex)) {
            component.mLastSelectedIndex = xIndex;
            component.eventParams.clear();
            component.eventParams.put("xIndex", xIndex);
            component.eventParams.put("gestureType", "pan");
            component.fireEvent("onHighlightChanged", component.eventParams);
        }
    }
}
