/*
 * Supplies a ViewPager with one prebuilt page view per category and wires each page's DinamicxView
 * to data loading. setPageData must run first: it fills the category list and the matching page
 * views, seeds PageIndexManager and triggers a rebuild. When the pager instantiates a page, the
 * prebuilt view gets a route handler, a preload listener, pull-to-refresh, scroll tracking and a
 * posted first refresh. Requests split by position: position 0 uses the home endpoints and, after
 * a successful refresh bind, loads more right away, while other positions use the sub-tab
 * endpoints. Callbacks reach the host through mOnHomeTabPageListener.
 */
package com.alibaba.cun.superb.main.home

import android.graphics.Color
import android.support.v4.view.PagerAdapter
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alibaba.cun.superb.R
import com.alibaba.cun.superb.main.home.cview.CustomSwipeRefreshLayout
import com.alibaba.cun.superb.main.home.manager.PageIndexManager
import com.alibaba.cun.superb.main.home.manager.ScrollThresholdTracker
import com.alibaba.cun.superb.main.home.repository.DataResponseCallback
import com.alibaba.cun.superb.main.home.callback.OnHomeTabPageListener
import com.alibaba.cun.superb.main.home.repository.DataRepositoryManager
import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.cun.thdinamicx.core.DinamicxView
import com.alibaba.cun.thdinamicx.dxevent.DXThRouteEventHandler
import unnamed.Selectable
import unnamed.loading

class HomeTabPagerAdapter : PagerAdapter() {
    /**
     * Categories by pager position. Callbacks read this list by index, so its order must match
     * dxPageViews.
     */
    internal val mDataList: MutableList<Category> = ArrayList()
    /**
     * Prebuilt page views, indexed by the same positions as mDataList. createPageView reuses them
     * rather than inflating new ones.
     */
    private val dxPageViews: MutableList<View> = ArrayList()
    /**
     * The scroll listener currently attached to each page's RecyclerView. It is kept so that a
     * re-instantiated page can detach the previous listener before adding a new one.
     */
    private val pageScrollListeners = HashMap<RecyclerView, RecyclerView.OnScrollListener>()
    /**
     * Host listener. While it is null, route, scroll and refresh notifications are dropped by the
     * safe calls.
     */
    internal var mOnHomeTabPageListener: OnHomeTabPageListener? = null

    /**
     * Replaces both lists wholesale. dxPageList needs at least as many views as dataList has
     * categories, because createPageView indexes it by the same position.
     */
    fun setPageData(dataList: List<Category>, dxPageList: List<View>) {
        mDataList.clear()
        mDataList.addAll(dataList)
        dxPageViews.clear()
        dxPageViews.addAll(dxPageList)
        // 判断逻辑：第一页用index 1，其他页用index 2
        val pageDefaultIndices = mDataList.mapIndexed { index, category ->
            category.categoryId to if (index == 0) 1 else 2
        }.toMap()
        // Example: categories A, B, C give {A:1, B:2, C:2}. If an id repeats, toMap keeps the
        // later entry, so a duplicate of the first id ends up with 2.
        PageIndexManager.initPages(pageDefaultIndices)
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
        // re-instantiate its pages, and each one gets a fresh posted refresh.
        notifyDataSetChanged()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mDataList[position].categoryName
    }

    /**
     * instantiateItem returns the page view itself, so identity with the key object is the match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    /**
     * 创建（初始化）指定位置(position)的页卡。
     *
     * @param container ViewPager
     * @param position  位置
     * @return View 页卡视图
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is reused from dxPageViews, not inflated, so each instantiation adds another
        // event handler and preload listener to the same view, and replaces its scroll listener.
        return createPageView(container, position)
    }

    /**
     * 销毁指定位置的页卡。
     *
     * @param container ViewPager
     * @param position  位置
     * @param `object`  要销毁的页卡
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Remove the view
        if (null != `object` && `object` is View) {
            container.removeView(`object` as View)

            // Reads mDataList at the old position; if the list shrank before the pager destroys
            // stale pages, positions past its end are skipped.
            // Resets the stored page index so a page that is rebuilt later starts its paging
            // again.
            mDataList.getOrNull(position)?.let { category ->
                PageIndexManager.resetPage(position, category.categoryId)
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // 返回POSITION_NONE强制ViewPager刷新所有页面
        return POSITION_NONE
    }
    /**
     * 创建指定位置页卡的视图。
     *
     * @param container ViewPager
     * @param position  位置
     * @return View
     */
    private fun createPageView(container: ViewGroup, position: Int): View {
        // Throws if position is past the end of dxPageViews.
        val view = dxPageViews[position]
        // DXView初始化事件绑定和预加载
        val mHomeDxView = view.findViewById<DinamicxView>(R.id.home_dinamicx_view)!!
        initDXView(mHomeDxView, container, position)
        // 下拉刷新
        val swipeRefreshLayout =
            view.findViewById<CustomSwipeRefreshLayout>(R.id.home_swipe_refresh_layout)!!
        val dinamicxView = view.findViewById<DinamicxView>(R.id.home_dinamicx_view)!!
        initSwipeLayout(swipeRefreshLayout, dinamicxView, position)
        // Add the page view to the ViewPager
        container.addView(view)
        // Returned as the pager's key object, which isViewFromObject compares against.
        return view
    }

    /**
     * DXView的相关初始化配置
     */
    private fun initDXView(dinamicxView: DinamicxView, container: ViewGroup, position: Int) {
        //路由事件
        val thRouteEventHandler = DXThRouteEventHandler()
        thRouteEventHandler.setListener(
            DxRouteCallback(this)
        )
        // Registered under a fixed numeric key. Route events matched by this handler go to
        // DxRouteCallback, which passes them to the host listener.
        dinamicxView.addEventHandler(5361458465432231922L, thRouteEventHandler)

        // 设置预加载监听
        dinamicxView.setPreLoadMoreListener(DxLoadMoreListener(this, dinamicxView, position))

        // 渲染绑定
        container.post(InitialRefreshTask(this, dinamicxView, position))
    }

    /**
     * 加载更多
     */
    internal fun fetchMoreData(
        dinamicxView: DinamicxView,
        position: Int,
        state: Selectable? = null
    ) {
        val category = mDataList[position]
        val pageId = category.categoryId
        // Index to request. A successful load-more stores currentPage + 1, so with the seeded
        // values position 0 first asks for page 1 and the other tabs for page 2.
        val currentPage = PageIndexManager.getPage(position, pageId)
        // Position 0 goes to the home endpoint and the guess-like group, and every other position
        // goes to the sub-tab endpoint and group. When a footer state is given, it is set to
        // loading before the request.
        if (position == 0) {
            // 推荐页猜你喜欢loadMore
            state?.loading()
            DataRepositoryManager.fetchHomeMoreData(
                dinamicxView, category,
                currentPage,
                GuessLikeLoadMoreCallback(state, dinamicxView, category, currentPage)
            )
        } else {
            // 二级页面loadMore
            state?.loading()
            DataRepositoryManager.fetchSubMoreData(
                dinamicxView, category,
                currentPage,
                SubTabLoadMoreCallback(state, dinamicxView, category, currentPage)
            )
        }
    }

    /**
     * 刷新首屏
     */
    internal fun fetchRefreshData(
        dinamicxView: DinamicxView,
        position: Int,
        showLoading: Boolean,
        dataCallback: DataResponseCallback? = null
    ) {
        val category = mDataList[position]
        // Only position 0 chains a load-more after a successful bind. The other tabs just bind and
        // forward the result.
        if (position == 0) {
            DataRepositoryManager.fetchHomeTabData(
                dinamicxView, category,
                showLoading,
                RefreshThenLoadMoreCallback(
                    this@HomeTabPagerAdapter,
                    dinamicxView,
                    position,
                    dataCallback
                )
            )
        } else {
            DataRepositoryManager.fetchSubTabData(
                dinamicxView, category, showLoading,
                RefreshForwardCallback(dinamicxView, dataCallback)
            )
        }
    }

    /**
     * 指定页面滚动到首部
     */
    fun scrollToTop(position: Int) {
        // Positions outside the prebuilt views are ignored rather than thrown on.
        if (position >= 0 && position < dxPageViews.size) {
            val view = dxPageViews[position]
            val dinamicxView = view.findViewById<DinamicxView>(R.id.home_dinamicx_view)!!
            dinamicxView.contentView.smoothScrollToPosition(0)
        }
    }

    /**
     * 下拉刷新
     */
    private fun initSwipeLayout(
        swipeRefreshLayout: SwipeRefreshLayout,
        dinamicxView: DinamicxView,
        position: Int
    ) {
        val context = swipeRefreshLayout.context
        // A new tracker per call. It reports scroll distance with this page's position through
        // PageScrollForwarder to the host.
        val listener = ScrollThresholdTracker(context)
        listener.setScrollListener(
            PageScrollForwarder(
                this
            )
        )
        // 设置进度动画的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.RED)
        // 设置滚动监听
        dinamicxView.contentView?.let { rv ->
            pageScrollListeners.remove(rv)?.let { rv.removeOnScrollListener(it) }
        }
        // Declared per page so that it captures this page's position, tracker and swipe layout.
        val pageScrollListener = object : RecyclerView.OnScrollListener() {
            // Kept between callbacks, so when the list has no children the last first child seen
            // is still used.
            var topChild: View? = null

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //滚动开始记录滚动距离
                listener.onScrollStateChanged(recyclerView, position)
                //滚动到顶部才允许下拉刷新
                if (recyclerView.childCount > 0) {
                    // The first attached child, whose layout position and top decide whether the
                    // list is at its start.
                    topChild = recyclerView.getChildAt(0)
                }
                val firstVisiblePosition = if (topChild == null) 0 else
                    recyclerView.getChildLayoutPosition(requireNotNull(topChild))
                // Pull-to-refresh is allowed only when that child is item 0 and sits at or below
                // the edge. A top of 0 enables it and a top of -12 disables it. If no child was
                // ever seen, it stays enabled.
                swipeRefreshLayout.isEnabled =
                    firstVisiblePosition == 0 && (if (topChild == null) 0 else topChild!!.top) >= 0
            }
        }
        // With no content view, no listener is added or stored.
        dinamicxView.contentView?.let { rv ->
            rv.addOnScrollListener(pageScrollListener)
            // Remembered so that the next initSwipeLayout for this RecyclerView removes it first.
            pageScrollListeners[rv] = pageScrollListener
        }
        // 刷新监听
        swipeRefreshLayout.setOnRefreshListener(
            RefreshSwipeListener(
                this@HomeTabPagerAdapter,
                position, dinamicxView, swipeRefreshLayout
            )
        )
    }

    /**
     * Only one host listener is held, and a later call replaces it.
     */
    fun setOnHomeTabPageListener(listenerHome: OnHomeTabPageListener) {
        mOnHomeTabPageListener = listenerHome
    }

    companion object {
        /**
         * 推荐页猜你喜欢
         */
        private const val guessLikeGroupId = "th_main_tab_guesslike_group_sec_superb_homepage"

        /**
         * 二级页面
         */
        private const val loadMoreGroupId = "th_sub_tab_loadmore_group_sec_superb_homepage"
    }
}
