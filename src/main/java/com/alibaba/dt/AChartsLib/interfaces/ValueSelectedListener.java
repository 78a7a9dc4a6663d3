package com.alibaba.dt.AChartsLib.interfaces;

/**
 * 用户选中某个point后的事件监听
 */
public interface ValueSelectedListener extends ItemClickListener {
    /**
     * 监听到用户选择到图表中的某个point后的事件
     */
    void onValueSelected(Integer index, Double value1, Double value2, Double grouIndex);
}
