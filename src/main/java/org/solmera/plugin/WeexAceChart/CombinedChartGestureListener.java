/*
 * Turns tap, double-tap and long-press on the combined chart into Weex events for the owning
 * WXAChartComponent. Each handler ignores a null xIndex and stores the index in the component's
 * mLastSelectedIndex, which the pan listener compares against. It then refills the component's
 * single shared eventParams map before firing.
 */
package org.solmera.plugin.WeexAceChart;

class CombinedChartGestureListener implements com.alibaba.dt.AChartsLib.interfaces.e {
    final WXAChartComponent component;
    CombinedChartGestureListener(WXAChartComponent component0) {
        component = component0;
    }

    @Override
    public void onItemClick(Integer xIndex, Integer secondaryIndex, Integer yIndex, Float yValue) {
        // Only xIndex is reported; the other arguments are not used.
        if (null != xIndex) {
            component.mLastSelectedIndex = xIndex;
            component.eventParams.clear();
            component.eventParams.put("xIndex", xIndex);
            component.eventParams.put("gestureType", "tap");
            component.fireEvent("onHighlightChanged", component.eventParams);
        }
    }

    @Override
    public void onItemDoubleClick(Integer xIndex, Integer secondaryIndex, Integer yIndex, Float yValue) {
        if (null != xIndex) {
            component.mLastSelectedIndex = xIndex;
            component.eventParams.clear();
            component.eventParams.put("xIndex", xIndex);
            component.eventParams.put("gestureType", "double-tap");
            // Double-tap and long-press fire both onHighlightChanged and highlightchanged with the
            // same map, while tap fires only the first.
            component.fireEvent("onHighlightChanged", component.eventParams);
            component.fireEvent("highlightchanged", component.eventParams);
        }
    }

    @Override
    public void onItemLongPress(Integer xIndex, Integer secondaryIndex, Integer yIndex, Float yValue) {
        if (null != xIndex) {
            component.mLastSelectedIndex = xIndex;
            component.eventParams.clear();
            component.eventParams.put("xIndex", xIndex);
            component.eventParams.put("gestureType", "long-press");
            component.fireEvent("onHighlightChanged", component.eventParams);
            component.fireEvent("highlightchanged", component.eventParams);
        }
    }
}
