package com.alibaba.dt.AChartsLib.interfaces;

/**
 * Single-callback interface; ValueSelectedListener extends it, so a selection listener must also
 * handle clicks.
 */
public interface ItemClickListener {
    /**
     * 监听用户点击图表中的某个Item的
     * 不同的图表选中的定义和参数会不一样，到每个具体图表实现中再去实现
     *
     * 部分基类的定义为
     * seriesIndex 对应折线图、pictograph或者Grid图中的第几个表
     * groupIndex 对应折线图、pictograph或者Grid图中的第几组Item
     * itemIndex 对应折线图、pictograph或者Grid图中的某组内的第几个Item
     * value 选中的item的值
     */
    void onItemClick(Integer seriesIndex, Integer groupIndex, Integer itemIndex, Float value);
}
