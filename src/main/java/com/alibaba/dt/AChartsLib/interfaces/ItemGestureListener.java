package com.alibaba.dt.AChartsLib.interfaces;

/**
 * 用户点击某个图表Item的事件监听
 */
public interface ItemGestureListener {
    /**
     * 监听用户点击图表中的某个Item的
     * 不同的图表选中的定义和参数会不一样，到每个具体图表实现中再去实现
     *
     * 部分基类的定义为
     * seriesIndex 对应折线图、pictograph或者Grid图中的第几个表
     * groupIndex 对应折线图、pictograph或者Grid图中的第几组Item
     * itemItem 对应折线图、pictograph或者Grid图中的某组内的第几个Item
     * value 选中的item的值
     */
    void onItemClick(Integer seriesIndex, Integer groupIndex, Integer itemItem, Float value);

    /**
     * 监听用户的双击行为
     */
    void onItemDoubleClick(Integer seriesIndex, Integer groupIndex, Integer itemItem, Float value);

    /**
     * 监听用户的长按行为
     */
    void onItemLongPress(Integer seriesIndex, Integer groupIndex, Integer itemItem, Float value);
}
