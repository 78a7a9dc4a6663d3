package com.alibaba.cun.superb.main.home.manager

/**
 * This is a shared singleton, so state persists across screens until initPages clears it.
 */
object PageIndexCache {
    private val pageIndexMap = mutableMapOf<String, Int>()

    /**
     * 初始化PageType，方便后续获取
     */
    fun initPages(pages: Map<String, Int>) {
        pageIndexMap.clear()
        pageIndexMap.putAll(pages)
    }

    /**
     * 重新设置当前tab类型
     * @param position viewpak 滑动的index
     * @param key page type
     */
    fun resetPage(position: Int, key: String) {
        if (position == 0) {
            pageIndexMap[key] = 1
        } else {
            pageIndexMap[key] = 2
        }
    }

    /**
     * 修改当前tab类型
     */
    fun setPage(key: String, index: Int) {
        pageIndexMap[key] = index
    }

    /**
     * 获取当前tab类型
     * @param position viewpak 滑动的index
     * @param key page type
     */
    fun getPage(position: Int, key: String): Int {
        // The cached entry takes priority; otherwise position 0 gives 1 and any other position
        // gives 2.
        pageIndexMap[key]?.let { return it }

        var index = 2
        if (position == 0) {
            index = 1
        }
        return index
    }
}
