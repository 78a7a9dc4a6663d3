/*
 * Handles tap, double-tap and long-press for WXAcePieChartComponent, which registers it through
 * setItemClickedListener. Each handler skips a null entryIndex and stores it as mLastSelectedIndex
 * for the pan listener's change check. It then clears and refills the component's shared
 * eventParams map and fires the events.
 */
package org.solmera.plugin.WeexAceChart;

class PieChartGestureListener implements com.alibaba.dt.AChartsLib.interfaces.e {

    final WXAcePieChartComponent component;
    PieChartGestureListener(WXAcePieChartComponent component0) {
        component = component0;
    }

    @Override
    public void onItemClick(Integer entryIndex, Integer dataIndex,
                            Integer yValue, Float xValue) {
        if (null != entryIndex) {
            this.component.mLastSelectedIndex = entryIndex;
            this.component.eventParams.clear();
            // The slice index is sent under the key xIndex, the same key the combined chart uses,
            // so script handlers read one field for both.
            this.component.eventParams.put("xIndex", entryIndex);
            this.component.eventParams.put("gestureType", "tap");
            this.component.fireEvent("onHighlightChanged", this.component.eventParams);
        }
    }

    @Override
    public void onItemDoubleClick(Integer entryIndex, Integer dataIndex,
                            Integer yValue, Float xValue) {
        if (null != entryIndex) {
            this.component.mLastSelectedIndex = entryIndex;
            this.component.eventParams.clear();
            this.component.eventParams.put("xIndex", entryIndex);
            this.component.eventParams.put("gestureType", "double-tap");
            this.component.fireEvent("onHighlightChanged", this.component.eventParams);
            // Double-tap and long-press also fire highlightchanged with the same map; tap fires
            // only onHighlightChanged.
            this.component.fireEvent("highlightchanged", this.component.eventParams);
        }
    }

    @Override
    public void onItemLongPress(Integer entryIndex, Integer dataIndex,
                            Integer yValue, Float xValue) {
        if (null != entryIndex) {
            this.component.mLastSelectedIndex = entryIndex;
            this.component.eventParams.clear();
            this.component.eventParams.put("xIndex", entryIndex);
            this.component.eventParams.put("gestureType", "long-press");
            this.component.fireEvent("onHighlightChanged", this.component.eventParams);
            this.component.fireEvent("highlightchanged", this.component.eventParams);
        }
    }
}
