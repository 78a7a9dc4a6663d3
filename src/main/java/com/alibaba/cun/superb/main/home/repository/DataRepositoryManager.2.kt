package com.alibaba.cun.superb.main.home.repository

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.cun.thdinamicx.core.DinamicxView
import com.taobao.cun.bundle.foundation.network.ApiService
import com.taobao.cun.util.CunLogger

object DataRepositoryManager {

    private const val TAG = "DataRepositoryManager"

    private const val DX_BIZ_NAME = "homepage"

    // ====================== DX 模板 ID ======================
    private const val MAIN_TAB_PAGE_KEY = "th_main_tab_page_superb_homepage"
    private const val SUB_TAB_PAGE_KEY = "th_sub_tab_page_superb_homepage"
    private const val MAIN_TAB_LOADMORE_PAGE_KEY = "th_main_tab_loadmore_page_superb_homepage"
    private const val SUB_TAB_LOADMORE_PAGE_KEY = "th_sub_tab_loadmore_page_superb_homepage"

    // ====================== KEY ======================
    private const val HOME_TAB_DATA_KEY = "DX_HOME_TAB_DATA_KEY"

    // ====================== 渐进式加载 ======================

    /**
     * 加载一级 Tab：Memory → Disk → Mock → fetchData
     */
    @JvmStatic
    fun loadMainTab(dxView: DinamicxView, category: Category, useCache: Boolean, callback: DataCallback) {
        loadTabData(dxView, MAIN_TAB_PAGE_KEY, category, useCache, callback)
    }

    /**
     * 加载二级 Tab：Memory → Disk → Mock → fetchData
     */
    @JvmStatic
    fun loadSubTab(dxView: DinamicxView, category: Category, useCache: Boolean, callback: DataCallback) {
        loadTabData(dxView, SUB_TAB_PAGE_KEY, category, useCache, callback)
    }

    /**
     * 通用 Tab 加载：缓存查找 → fetchData
     */
    private fun loadTabData(view: DinamicxView, tabKey: String, category: Category, useCache: Boolean, callback: DataCallback) {

        val context = view.context

        // The memory key is the view's hash code, so the in-memory entry belongs to this view
        // instance and is shared by main and sub tabs and every category it shows; the disk key is
        // per tab template and category.
        val memoryKey = view.hashCode().toString()
        val diskKey = "${tabKey}_${category.categoryId}"

        if (useCache) {
            val hitType = lookupCache(context, memoryKey, diskKey, tabKey, callback)
            // A disk or mock hit still falls through to the network request, so the callback can
            // fire twice: cached data first, then fresh data.
            if (hitType == CacheHitType.TYPE_MEM) {
                return // 内存命中，不需要请求网络
            }
        }

        // Every successful response is written to both memory and disk before the caller is
        // notified.
        view.fetchData(DX_BIZ_NAME, tabKey, mapOf(
            "mainCategoryId" to category.categoryId,
            "mainCategoryName" to category.categoryName,
        ), CachingCallback(context, memoryKey, diskKey, callback))
    }

    // ====================== 加载剩余数据 ======================

    @JvmStatic
    fun loadMainTabMore(dxView: DinamicxView, category: Category, pageNum: Int, callback: DataCallback) {

        val context = dxView.context

        // The "load_more_" prefix keeps these entries apart from the tab-data entries of the same
        // view.
        val memoryKey = "load_more_${dxView.hashCode()}"
        val diskKey = "load_more_${MAIN_TAB_LOADMORE_PAGE_KEY}_${category.categoryId}"

        // Only page 1 reads and writes the cache; later pages always go to the network.
        val isFirstPage = pageNum == 1
        if (isFirstPage) {
            val hitType = lookupCache(context, memoryKey, diskKey, MAIN_TAB_LOADMORE_PAGE_KEY, callback)
            if (hitType == CacheHitType.TYPE_MEM) {
                return // 内存命中，不需要请求网络
            }
        }

        dxView.fetchData(DX_BIZ_NAME, MAIN_TAB_LOADMORE_PAGE_KEY, mapOf(
            "pageNum" to pageNum.toString(),
            "mainCategoryId" to category.categoryId,
            "mainCategoryName" to category.categoryName,
        ), FirstPageCachingCallback(isFirstPage, context, memoryKey, diskKey, callback))
    }

    /**
     * Sub-tab load-more never reads or writes any cache.
     */
    @JvmStatic
    fun loadSubTabMore(dxView: DinamicxView, category: Category, pageNum: Int, callback: DataCallback) {
        dxView.fetchData(DX_BIZ_NAME, SUB_TAB_LOADMORE_PAGE_KEY, mapOf(
            "pageNum" to pageNum.toString(),
            "mainCategoryId" to category.categoryId,
            "mainCategoryName" to category.categoryName,
        ), PassThroughCallback(callback))
    }

    // ====================== 分类加载 ======================

    /**
     * 分类加载：useMock 时查找缓存，否则请求网络并写入磁盘缓存
     */
    @JvmStatic
    fun loadCategories(context: Context, useMock: Boolean, callback: DataCallback) {
        // In mock mode the memory key is empty, so lookup goes on to the disk entry written by an
        // earlier network load, then the bundled mock file.
        if (useMock) {
            lookupCache(context, "", HOME_TAB_DATA_KEY, "mock_home_tab", callback)
            return
        }

        val apiService = mApiService
        // The response is only saved to disk; the callback passed in is never called on this path.
        apiService.sendRawRequest(
            -1,
            "mtop.superb.home.maincategory.get",
            "1.0",
            HomeTabRequestCallback(context),
            null,
            null
        )
    }

    // ====================== 缓存查找 ======================

    /**
     * 统一缓存查找：Memory → Disk → Mock
     * @param callback 传入外部回调，命中缓存时由 manager 直接回调
     */
    private fun lookupCache(context: Context, memoryKey: String, diskKey: String, mockKey: String, callback: DataCallback): CacheHitType {
        // 1. Memory
        val memCache = mMemoryDataRepository.getCache(context, memoryKey)
        if (null != memCache) {
            callback.onSuccess(memCache)
            CunLogger.debug(TAG, "hit memory: $memoryKey")
            return CacheHitType.TYPE_MEM
        }

        // 2. Disk
        val diskCache = mDiskDataRepository.getCache(context, diskKey)
        if (null != diskCache) {
            callback.onSuccess(diskCache)
            CunLogger.debug(TAG, "hit disk: $diskKey")
            return CacheHitType.TYPE_DISK
        }

        // 3. Mock
        val mockCache = mMockDataRepository.getCache(context, "$DX_BIZ_NAME/$mockKey.json")
        if (null != mockCache) {
            callback.onSuccess(mockCache)
            CunLogger.debug(TAG, "hit mock: $mockKey")
            return CacheHitType.TYPE_MOCK
        }

        callback.onError("can not find data!")
        CunLogger.debug(TAG, "can not find cache data!")

        return CacheHitType.TYPE_NOT_FOUND
    }

    // ====================== 工具方法 ======================

    @JvmStatic
    fun clearCaches() {
        mMemoryDataRepository.clear()
        mDiskDataRepository.clear()
        mMockDataRepository.clear()
    }

    // ====================== 懒加载依赖 ======================

    private val mMockDataRepository: IDataRepository by lazy {
        createMockRepository()
    }
    /**
     * Internal so the caching callbacks can write to these stores directly.
     */
    internal val mMemoryDataRepository: IDataRepository by lazy {
        createMemoryRepository()
    }
    internal val mDiskDataRepository: IDataRepository by lazy {
        createDiskRepository()
    }

    private val mApiService: ApiService by lazy {
        createApiService()
    }
}
