/*
 * Exposes the chart data object, whose type the implementer fixes.
 */
package com.alibaba.dt.AChartsLib.interfaces;

import unnamed.ChartData;

/**
 * 图表通用数据容器接口
 */
public interface ChartDataProvider<T extends ChartData> {
    T getChartData();
}
