/*
 * Serves home-page tab and category data to DinamicX views through two singletons that follow the
 * same flow. An optional cache lookup tries a memory repository, then a disk repository, then a
 * bundled mock JSON file. A DinamicX fetchData request follows the lookup. A memory hit ends the
 * call. A disk or mock hit is delivered first and the request still runs, so one call can reach
 * its callback twice. Category lists come either from that lookup chain or from a raw network
 * request. Repositories and the network client are created lazily on first use and are then shared
 * by every call.
 */
package com.alibaba.cun.superb.main.home.repository

import android.content.Context
import com.alibaba.cun.superb.main.home.repository.disk.DiskDataRepository
import com.alibaba.cun.superb.main.home.repository.disk.SpDiskDataRepository
import com.alibaba.cun.superb.main.home.repository.memory.MemoryDataRepository
import com.alibaba.cun.superb.main.home.repository.mock.MockDataRepository
import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.cun.thdinamicx.core.DinamicxView
import com.alibaba.cun.thdinamicx.core.ResultCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.network.NetworkClient
import mtopsdk.mtop.domain.BaseOutDo
import com.taobao.cun.bundle.foundation.network.ResponseMessage
import com.taobao.cun.util.CunLogger
import unnamed.AbstractApiCallback
import unnamed.BundlePlatform
import unnamed.InMemoryJsonRepository
import unnamed.StorageJsonRepository

object DataRepositoryManager {

    private const val LOG_TAG = "DataRepositoryManager"

    /**
     * Template page names passed to fetchData; they also form the disk cache keys and the mock
     * file names, so renaming one orphans the entries already stored under it.
     */
    private const val DX_PAGE_MAIN_TAB_LOAD_MORE = "th_main_tab_loadmore_page_superb_homepage"
    private const val DX_PAGE_MAIN_TAB = "th_main_tab_page_superb_homepage"
    private const val DX_PAGE_SUB_TAB = "th_sub_tab_page_superb_homepage"
    private const val DX_PAGE_SUB_TAB_LOAD_MORE = "th_sub_tab_loadmore_page_superb_homepage"

    private const val DX_BIZ_TYPE = "homepage"

    /**
     * Disk key for the category list: the network path of syncCategoryList writes it and the
     * isDiskEnable path reads it.
     */
    private const val DX_HOME_TAB_DATA_KEY="DX_HOME_TAB_DATA_KEY"

    /**
     * Each lazy holder builds its repository on first access, so the three caches cost nothing
     * until a fetch or clear touches them.
     */
    private val mMockDataRepository: IDataRepository by lazy {
        MockDataRepository()
    }

    private val mMemoryDataRepository: IDataRepository by lazy {
        MemoryDataRepository()
    }

    private val mDiskDataRepository: IDataRepository by lazy {
        DiskDataRepository()
    }

    private val mApiService: NetworkClient by lazy {
        BundlePlatform.getService(NetworkClient::class.java)
    }

    /**
     * 获取主 Tab 数据，可优先读缓存
     */
    @JvmStatic
    fun fetchHomeTabData(dxView: DinamicxView, category: Category, isCacheEnable: Boolean, callback: DataResponseCallback) {
        fetchTabData(dxView, DX_PAGE_MAIN_TAB, category, isCacheEnable, callback)
    }

    /**
     * 获取单个 Tab 主模板数据，刷新tab接口
     */
    @JvmStatic
    fun fetchSubTabData(dxView: DinamicxView, category: Category, isCacheEnable: Boolean, callback: DataResponseCallback) {
        fetchTabData(dxView, DX_PAGE_SUB_TAB, category, isCacheEnable, callback)
    }

    private fun fetchTabData(dxView: DinamicxView,
                             pageName: String,
                             category: Category,
                             isCacheEnable: Boolean,
                             callback: DataResponseCallback) {

        // The memory key follows the view object's hashCode, so a new view misses memory. The disk
        // key follows page and category, e.g. categoryId 12 on the sub tab gives
        // "th_sub_tab_page_superb_homepage_12", and survives across views.
        val context = dxView.context
        val memCacheKey = dxView.hashCode().toString()
        val diskCacheKey = "${pageName}_${category.categoryId}"

        // With caching off, the lookup is skipped entirely and only the network answer reaches the
        // callback.
        if (isCacheEnable) {
            val result = handleCacheReduce(context,
                    memCacheKey,
                    diskCacheKey,
                    pageName,
                    callback)

            //如果命中内存，不再请求接口
            if (result == CacheHitType.TYPE_MEM) {
                // Only a memory hit stops here. A disk or mock hit, or a complete miss (already
                // reported as failure), falls through to the request, so the callback may then
                // receive a fresher success.
                return
            }
        }

        // Category id and name go to the template request as parameters; the response arrives
        // asynchronously on the anonymous callback.
        dxView.fetchData(DX_BIZ_TYPE, pageName,
                mapOf("mainCategoryId" to category.categoryId,
                        "mainCategoryName" to category.categoryName),
                object : ResultCallback {
                    override fun onSuccess(result: JSONObject?) {
                        if (result != null) {
                            // The same serialized JSON goes into both caches, so the next cached
                            // call hits memory for this view, or disk for any view on this page
                            // and category.
                            mMemoryDataRepository.saveData(context, memCacheKey, JSON.toJSONString(result))
                            mDiskDataRepository.saveData(context, diskCacheKey, JSON.toJSONString(result))
                            callback.onSuccess(result)
                        }
                    }

                    override fun onError(msg: String?) {
                        // A missing error text is replaced so callers always get a non-null
                        // message.
                        callback.onFailure(msg ?: "Unknown Error")
                    }
                })
    }


    /**
     * 获取 Tab 更多数据
     * 【主分类】
     */
    @JvmStatic
    fun fetchHomeMoreData(dxView: DinamicxView, category: Category, page: Int, callback: DataResponseCallback) {
        val context = dxView.context
        // The "load_more_" prefix keeps this memory key apart from the tab key of the same view,
        // e.g. hashCode 12345 gives "12345" for the tab and "load_more_12345" here.
        val memCacheKey = "load_more_${dxView.hashCode()}"
        val diskCacheKey = "load_more_${DX_PAGE_MAIN_TAB_LOAD_MORE}_${category.categoryId}"

        // Page numbers start at 1; only that page takes part in caching.
        val isFirstPage = (page == 1)

        if (isFirstPage){//如果是第一页，需要缓存，优先走缓存
            val result = handleCacheReduce(context,
                    memCacheKey,
                    diskCacheKey,
                    DX_PAGE_MAIN_TAB_LOAD_MORE,
                    callback)

            //如果命中内存，不再请求接口
            if (result == CacheHitType.TYPE_MEM) {
                return
            }
        }

        dxView.fetchData(DX_BIZ_TYPE, DX_PAGE_MAIN_TAB_LOAD_MORE,
                mapOf("pageNum" to page.toString(),
                        "mainCategoryId" to category.categoryId,
                        "mainCategoryName" to category.categoryName),
                object : ResultCallback {
                    override fun onSuccess(result: JSONObject?) {
                        if (result != null) {
                            // Only page 1 is written back, so the cache always holds the first
                            // page and never a later page that could replace it.
                            if (isFirstPage){
                                mMemoryDataRepository.saveData(context, memCacheKey, JSON.toJSONString(result))
                                mDiskDataRepository.saveData(context, diskCacheKey, JSON.toJSONString(result))
                            }
                            callback.onSuccess(result)
                        } else {
                            // Unlike the tab fetch, a successful request with no body is turned
                            // into a failure here.
                            callback.onFailure("request success, but result is null")
                        }
                    }

                    override fun onError(msg: String?) {
                        callback.onFailure(msg ?: "Unknown Error")
                    }
                })
    }

    /**
     * 获取 子tab更多数据
     * 【子分类】
     */
    @JvmStatic
    fun fetchSubMoreData(dxView: DinamicxView, category: Category, page: Int, callback: DataResponseCallback) {
        //不需要做缓存
        dxView.fetchData(DX_BIZ_TYPE, DX_PAGE_SUB_TAB_LOAD_MORE,
                mapOf("pageNum" to page.toString(),
                        "mainCategoryId" to category.categoryId,
                        "mainCategoryName" to category.categoryName),
                object : ResultCallback {
                    // No cache is read or written for sub-tab paging: each page goes straight to
                    // the caller, and a null body becomes a failure.
                    override fun onSuccess(result: JSONObject?) {
                        if (result != null) {
                            callback.onSuccess(result)
                        } else {
                            callback.onFailure("request success, but result is null")
                        }

                    }

                    override fun onError(msg: String?) {
                        callback.onFailure(msg ?: "Unknown Error")
                    }
                })
    }

    /**
     * 获取分类列表
     * mtop.superb.home.maincategory.get
     */
    @JvmStatic
    fun syncCategoryList(context: Context,isDiskEnable:Boolean, callback: DataResponseCallback) {
        // With isDiskEnable the list is read through the memory, disk and mock chain under
        // DX_HOME_TAB_DATA_KEY, with mock file "homepage/mock_home_tab.json".
        if (isDiskEnable) {
            handleCacheReduce(context,
                    "",
                    DX_HOME_TAB_DATA_KEY,
                    "mock_home_tab",
                    callback)
            // Returning here means the network is not contacted at all on this path.
            return
        }

        // Raw request with request code -1 to the category API, version "1.0"; the two trailing
        // nulls are passed through to sendRawRequest as given.
        mApiService.sendRawRequest<BaseOutDo>(-1,
                "mtop.superb.home.maincategory.get",
                "1.0",
                object : AbstractApiCallback() {
                    override fun onSuccess(requestCode: Int, result: Any, vararg param: Any) {
                        try {
                            // The raw response body is expected as bytes; it is decoded as UTF-8
                            // and stored unparsed, so later readers get the exact server text.
                            var byteArray =  (result as ByteArray)
                            var s = String(byteArray, Charsets.UTF_8)
                            // Only the disk repository is written, so the list is available to a
                            // later isDiskEnable call through the disk key rather than through
                            // memory.
                            mDiskDataRepository.saveData(context, DX_HOME_TAB_DATA_KEY, s)
                        }catch (e:Exception){

                        }
                    }

                    override fun onFailure(requestCode: Int, responseMessage: ResponseMessage) {
                        // Failure is only logged; the caller's callback is not invoked on this
                        // path.
                        CunLogger.error("category", responseMessage.retMsg)
                    }
                },
                null, null)

    }

    /**
     * 内存--【>】文件--【>>】mock
     */
    private fun handleCacheReduce(context: Context,
                                  memCacheKey: String,
                                  diskCacheKey: String,
                                  mockKey: String,
                                  callback: DataResponseCallback): CacheHitType {

        // Lookup order is fixed: memory, then disk, then mock, and the first non-null value wins
        // and is delivered immediately.
        val memData = mMemoryDataRepository.getData(context, memCacheKey)

        if (memData != null) {
            callback.onSuccess(memData)
            CunLogger.debug(LOG_TAG, "hit memory: $memCacheKey")
            return CacheHitType.TYPE_MEM
        }

        val diskData = mDiskDataRepository.getData(context, diskCacheKey)
        if (diskData != null) {
            callback.onSuccess(diskData)
            CunLogger.debug(LOG_TAG, "hit disk: $diskCacheKey")
            return CacheHitType.TYPE_DISK
        }

        // Mock files sit under the business folder, e.g. mockKey
        // "th_main_tab_page_superb_homepage" becomes
        // "homepage/th_main_tab_page_superb_homepage.json".
        val mockPath = "${DX_BIZ_TYPE}/${mockKey}.json"
        val mockData = mMockDataRepository.getData(context, mockPath)

        if (mockData != null) {
            callback.onSuccess(mockData)
            CunLogger.debug(LOG_TAG, "hit mock: $mockKey")
            return CacheHitType.TYPE_MOCK
        }

        // A full miss is reported to the caller as failure before the method returns, even though
        // the caller may still go on to the network.
        callback.onFailure("can not find data!")

        CunLogger.debug(LOG_TAG, "can not find cache data!")
        // The returned type lets callers tell a memory hit, which should end the request, from the
        // other outcomes.
        return CacheHitType.TYPE_NOT_FOUND
    }

    @JvmStatic
    fun clearAllCache() {
        // All three repositories are cleared, including the mock one; whether that affects bundled
        // files depends on MockDataRepository.
        mMemoryDataRepository.clearData()
        mDiskDataRepository.clearData()
        mMockDataRepository.clearData()
    }
}

/**
 * Repeats the manager above with DataCallback, DataRepository.getCache and clear, and separate
 * callback classes for network results; the same template names and keys are used.
 */
object DataRepositoryManager2 {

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

        // Keys are built as in the first manager, so a view's memory entry and each page and
        // category disk entry share one naming scheme.
        val memoryKey = view.hashCode().toString()
        val diskKey = "${tabKey}_${category.categoryId}"

        if (useCache) {
            // The template key doubles as the mock file name, giving "homepage/<tabKey>.json".
            val hitType = lookupCache(context, memoryKey, diskKey, tabKey, callback)
            if (hitType == CacheHitType.TYPE_MEM) {
                return // 内存命中，不需要请求网络
            }
        }

        // CachingCallback receives the context and both keys so the network result can be matched
        // to the same entries the lookup just read.
        view.fetchData(DX_BIZ_NAME, tabKey, mapOf(
            "mainCategoryId" to category.categoryId,
            "mainCategoryName" to category.categoryName,
        ), CachingCallback(context, memoryKey, diskKey, callback))
    }

    // ====================== 加载剩余数据 ======================

    @JvmStatic
    fun loadMainTabMore(dxView: DinamicxView, category: Category, pageNum: Int, callback: DataCallback) {

        val context = dxView.context

        val memoryKey = "load_more_${dxView.hashCode()}"
        // The memory key is prefixed "load_more_" to stay apart from the tab key of the same view,
        // as in fetchHomeMoreData.
        val diskKey = "load_more_${MAIN_TAB_LOADMORE_PAGE_KEY}_${category.categoryId}"

        val isFirstPage = pageNum == 1
        if (isFirstPage) {
            val hitType = lookupCache(context, memoryKey, diskKey, MAIN_TAB_LOADMORE_PAGE_KEY, callback)
            if (hitType == CacheHitType.TYPE_MEM) {
                return // 内存命中，不需要请求网络
            }
        }

        // FirstPageCachingCallback is told whether this is page 1, the only page the lookup above
        // consulted.
        dxView.fetchData(DX_BIZ_NAME, MAIN_TAB_LOADMORE_PAGE_KEY, mapOf(
            "pageNum" to pageNum.toString(),
            "mainCategoryId" to category.categoryId,
            "mainCategoryName" to category.categoryName,
        ), FirstPageCachingCallback(isFirstPage, context, memoryKey, diskKey, callback))
    }

    @JvmStatic
    fun loadSubTabMore(dxView: DinamicxView, category: Category, pageNum: Int, callback: DataCallback) {
        // No cache lookup for sub-tab paging; the response goes to PassThroughCallback.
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
        // With useMock the list comes from the memory, disk and mock chain, not only from the mock
        // file, and the network is skipped.
        if (useMock) {
            lookupCache(context, "", HOME_TAB_DATA_KEY, "mock_home_tab", callback)
            return
        }

        val apiService = mApiService
        // HomeTabRequestCallback receives only the context; the caller's callback is not passed to
        // the request.
        apiService.sendRawRequest<BaseOutDo>(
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
        // Same order and return values as handleCacheReduce, but a full miss is reported through
        // onError instead of onFailure.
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

        // The caller may still issue a network request after this error, as loadTabData does for
        // any non-memory result.
        callback.onError("can not find data!")
        CunLogger.debug(TAG, "can not find cache data!")

        return CacheHitType.TYPE_NOT_FOUND
    }

    // ====================== 工具方法 ======================

    @JvmStatic
    fun clearCaches() {
        // Clearing goes through clear() on each repository, and each first call also creates that
        // repository through its lazy holder.
        mMemoryDataRepository.clear()
        mDiskDataRepository.clear()
        mMockDataRepository.clear()
    }

    // ====================== 懒加载依赖 ======================

    private val mMockDataRepository: DataRepository by lazy {
        createMockRepository()
    }
    /**
     * Memory and disk repositories are internal rather than private, so other code in the module
     * can reach the same instances used by the lookups here.
     */
    internal val mMemoryDataRepository: DataRepository by lazy {
        createMemoryRepository()
    }
    internal val mDiskDataRepository: DataRepository by lazy {
        createDiskRepository()
    }

    private val mApiService: NetworkClient by lazy {
        createApiService()
    }

    /**
     * Mock data is read through StorageJsonRepository, using paths like
     * "homepage/mock_home_tab.json".
     */
    private fun createMockRepository(): DataRepository = StorageJsonRepository()

    private fun createMemoryRepository(): DataRepository = InMemoryJsonRepository()

    /**
     * Disk caching here uses SpDiskDataRepository, not the DiskDataRepository of the first
     * manager, so the two managers do not share disk instances.
     */
    private fun createDiskRepository(): DataRepository = SpDiskDataRepository()

    /**
     * The network client comes from BundlePlatform's service lookup, resolved once on first use
     * and then reused.
     */
    private fun createApiService(): NetworkClient = BundlePlatform.getService(NetworkClient::class.java)
}
