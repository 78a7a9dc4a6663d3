package com.alibaba.dt.AChartsLib.interfaces;

/**
 * Told when a chart value is selected (the app's build names it c): the item, and the selected point's
 * values.
 */
public interface c extends f {
    /**
     * This extends f, so implementations must also handle onItemSelected.
     */
    void onValueSelected(Integer index, Double value1, Double value2, Double groupIndex);
}
