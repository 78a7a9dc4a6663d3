package com.alibaba.dt.AChartsLib.interfaces;

/**
 * Told about gestures on a chart item (the app's build names it e): a tap, a double tap and a long
 * press, each with the item's series, group and item index and its value.
 */
public interface e {
    /**
     * Chart's touch handling calls only onItemClick, with null item index and value.
     */
    void onItemClick(Integer seriesIndex, Integer groupIndex, Integer itemIndex, Float value);

    void onItemDoubleClick(Integer seriesIndex, Integer groupIndex, Integer itemIndex, Float value);

    void onItemLongPress(Integer seriesIndex, Integer groupIndex, Integer itemIndex, Float value);
}
