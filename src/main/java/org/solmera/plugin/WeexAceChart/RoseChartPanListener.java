/*
 * Turns pan selection on WXAceRoseChartComponent's chart into an onHighlightChanged event with
 * gestureType pan and the entry index under xIndex.
 */
package org.solmera.plugin.WeexAceChart;

class RoseChartPanListener implements com.alibaba.dt.AChartsLib.interfaces.f {
    final WXAceRoseChartComponent component;
    RoseChartPanListener(WXAceRoseChartComponent component0) {
        component = component0;
    }

    @Override
    public void onItemSelected(Integer entryIndex, Integer dataIndex,
                            Integer yIndex, Float yValue) {
        // A null index, or one equal to mLastSelectedIndex, fires nothing; entries 3, 3, 0 fire
        // for 3 and 0.
        if (entryIndex != null && !entryIndex.equals(component.mLastSelectedIndex)) {
            this.component.mLastSelectedIndex = entryIndex;
            this.component.eventParams.clear();
            this.component.eventParams.put("xIndex", entryIndex);
            this.component.eventParams.put("gestureType", "pan");
            this.component.fireEvent("onHighlightChanged", this.component.eventParams);
        }
    }
}
