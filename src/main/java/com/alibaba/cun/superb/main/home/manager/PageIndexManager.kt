package com.alibaba.cun.superb.main.home.manager

/**
 * This is a process-wide singleton, so every caller shares one key-to-index map.
 */
object PageIndexManager {

    private val mPageIndexMap = mutableMapOf<String, Int>()

    /**
     * 初始化PageType，方便后续获取
     */
    fun initPages(pages: Map<String, Int>) {
        // Clearing first makes the given map replace all earlier entries instead of merging with
        // them.
        mPageIndexMap.clear()
        mPageIndexMap.putAll(pages)
    }

    /**
     * 重新设置当前tab类型
     * @param position viewpak 滑动的index
     * @param key page type
     */
    fun resetPage(position : Int, key : String) {
        // Position 0 maps to 1; every other position, including negative ones, maps to 2.
        if (position == 0) {
            mPageIndexMap[key] = 1
        } else {
            mPageIndexMap[key] = 2
        }
    }

    /**
     * 修改当前tab类型
     */
    fun setPage(key : String, index : Int) {
        mPageIndexMap[key] = index
    }

    /**
     * 获取当前tab类型
     * @param position viewpak 滑动的index
     * @param key page type
     */
    fun getPage(position : Int, key : String): Int {
        // A stored value always wins over the position-based default, whatever the position.
        mPageIndexMap[key]?.let { return it }

        // The fallback is computed without being stored, so repeated calls stay unstored until
        // resetPage or setPage runs.
        var index = 2
        if (position == 0) {
            index = 1
        }
        return index
    }
}
