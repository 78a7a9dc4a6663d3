/*
 * Turns item gestures on a rose chart into Weex events on its WXAceRoseChartComponent. Each
 * handler ignores a null xIndex. Otherwise it stores xIndex as mLastSelectedIndex, refills the
 * component's shared eventParams map with xIndex and a gesture name, and fires that map.
 */
package org.solmera.plugin.WeexAceChart;

import com.alibaba.dt.AChartsLib.interfaces.e;

class RoseChartEventListener implements e {
    final WXAceRoseChartComponent component;

    RoseChartEventListener(WXAceRoseChartComponent component) {
        this.component = component;
    }

    @Override
    public void onItemClick(Integer xIndex, Integer dataIndex, Integer type, Float e) {
        if (xIndex != null) {
            component.mLastSelectedIndex = xIndex;
            // eventParams is one map that every event reuses, so it is cleared first to drop keys
            // left by the previous gesture.
            component.eventParams.clear();
            component.eventParams.put("xIndex", xIndex);
            component.eventParams.put("gestureType", "tap");
            component.fireEvent("onHighlightChanged", component.eventParams);
        }
    }

    @Override
    public void onItemDoubleClick(Integer xIndex, Integer dataIndex, Integer type, Float e) {
        if (xIndex != null) {
            component.mLastSelectedIndex = xIndex;
            component.eventParams.clear();
            component.eventParams.put("xIndex", xIndex);
            component.eventParams.put("gestureType", "double-tap");
            component.fireEvent("onHighlightChanged", component.eventParams);
            // Double-tap and long-press also fire the lowercase highlightchanged event with the
            // same map instance, while a plain tap fires only onHighlightChanged.
            component.fireEvent("highlightchanged", component.eventParams);
        }
    }

    @Override
    public void onItemLongPress(Integer xIndex, Integer dataIndex, Integer type, Float e) {
        if (xIndex != null) {
            component.mLastSelectedIndex = xIndex;
            component.eventParams.clear();
            component.eventParams.put("xIndex", xIndex);
            component.eventParams.put("gestureType", "long-press");
            component.fireEvent("onHighlightChanged", component.eventParams);
            component.fireEvent("highlightchanged", component.eventParams);
        }
    }
}
