package com.alibaba.dt.AChartsLib.interfaces;

/**
 * 图表被缩放时的事件监听
 */
public interface ChartScaleListener {
    /**
     * 监听图表的Scale事件
     *
     * @param sx 设置X轴缩放比例
     * @param sy 设置Y轴缩放比例
     */
    void onScaleChanged(float sx, float sy);
}
