/*
 * doCreateView inflates the root. doActivityCreated then reads the popup key, wires the header
 * clicks and tab selection, paints DEFAULT_CONFIG, asks for the unread count, and loads categories
 * into HomeTabDataCallback. Click, page, style and network results reach the fragment through
 * small helper objects that hold it. mStyleConfig is shared by renderByConfig and
 * updateTabSelected, so tab colours always follow the last rendered config.
 */
package com.alibaba.cun.superb.main.home

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.cun.superb.R
import com.alibaba.cun.superb.main.home.callback.HomeTabCallback
import com.alibaba.cun.superb.main.home.config.HomeStyleConfig
import com.alibaba.cun.superb.main.home.config.HomeStyleConfigManager
import com.alibaba.cun.superb.main.home.extension.isBold
import com.alibaba.cun.superb.main.home.extension.isInVisible
import com.alibaba.cun.superb.main.home.extension.isVisible
import com.alibaba.cun.superb.main.home.extension.parseColor
import com.alibaba.cun.superb.main.home.repository.DataRepositoryManager2
import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse
import com.taobao.cun.bundle.foundation.network.NetworkClient
import com.taobao.cun.ui.TabFragment
import com.taobao.uikit.extend.feature.view.TUrlImageView
import unnamed.MessageApiConfig

/**
 * The native home: a header with the logo, slogan, search bar and message badge over one page per category
 * (category tabs from mtop.superb.home.maincategory.get, kept by MainActivator's start); each page is a
 * DinamicX list with pull to refresh. Colours, background, slogan and search keyword come from the page config
 * "superb_app_home_globalstyle".
 */
class HomeTabFragment : TabFragment() {

    /**
     * Set in doCreateView; every other method looks its views up under it, so none may run before
     * that.
     */
    lateinit var mViewRoot: View
    val mCategoryList: MutableList<Category> = ArrayList()
    /**
     * Index of the selected tab: updateTabSelected colours by it, scrollToTop acts on it, and
     * initView resets it to 0.
     */
    var mCurrPosition = 0
    var mThPopupKey: String? = null
    /** Scroll distance of each page, by position. */
    val mScrollMap: MutableMap<Int, Int> = HashMap()
    /** Set by the host: hears whether scroll-to-top is worth showing, and the templates' routes. */
    lateinit var mHomeTabCallback: HomeTabCallback

    /**
     * Both are created on first use by the given provider objects, then reused.
     */
    private val mApiService: NetworkClient by lazy(ApiServiceProvider.INSTANCE)
    private val mHomeTabPagerAdapter: HomeTabPagerAdapter by lazy(HomeTabPagerAdapterProvider.INSTANCE)
    /**
     * Starts as DEFAULT_CONFIG, so tab colours are defined before any loaded config is rendered.
     */
    private var mStyleConfig: HomeStyleConfig = DEFAULT_CONFIG

    /**
     * Lets callers test the lateinit callback, because reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    fun isHomeTabCallbackInitialized(): Boolean = this::mHomeTabCallback.isInitialized

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment machinery adds the returned view.
        mViewRoot = inflater.inflate(R.layout.home_native_tab_fragment, container, false)
        return mViewRoot
    }

    override fun doActivityCreated(savedInstanceState: Bundle?) {
        // Null when the fragment has no arguments or no such key.
        mThPopupKey = arguments?.getString("thpopup_key")
        initEvents()
        // The default style is painted at once, so the header has colours and a tab style before
        // anything loads.
        renderByConfig(DEFAULT_CONFIG)
        requestMessageUnRead()
        // the categories MainActivator's start fetched (disk), else the shipped mock; none: no tabs
        DataRepositoryManager2.loadCategories(requireActivity(), true, HomeTabDataCallback(this))
    }

    private fun initEvents() {
        mViewRoot.findViewById<View>(R.id.home_search_layout)!!.setOnClickListener(SearchClickListener(this))
        mViewRoot.findViewById<View>(R.id.home_message_iv)!!.setOnClickListener(MessageClickListener(this))
        mViewRoot.findViewById<View>(R.id.home_category_more)!!.setOnClickListener(CategoryMoreClickListener(this))
        mViewRoot.findViewById<TabLayout>(R.id.home_tab_layout)!!.addOnTabSelectedListener(TabSelectedListener(this))
    }

    /**
     * One tab and one DinamicX page per category.
     */
    fun initView(categories: List<Category>) {
        val tabLayout = mViewRoot.findViewById<TabLayout>(R.id.home_tab_layout)!!
        val viewPager = mViewRoot.findViewById<ViewPager>(R.id.home_view_pager)!!
        val inflater = LayoutInflater.from(activity)
        // Each page is inflated with the pager as parent for its layout params but is not
        // attached. Pages and categories go to the adapter in the same order, so index i of each
        // belongs together.
        val pages = categories.map { inflater.inflate(R.layout.home_tab_page, viewPager, false) }
        mHomeTabPagerAdapter.setOnHomeTabPageListener(HomeTabPageListener(this))
        mHomeTabPagerAdapter.setPageData(categories, pages)
        viewPager.adapter = mHomeTabPagerAdapter
        for (category in categories) {
            val title = TextView(activity)
            title.text = category.categoryName
            // Titles are plain TextViews set as custom views; updateTabSelected finds them through
            // customView and skips tabs without one.
            tabLayout.addTab(tabLayout.newTab().setCustomView(title))
        }
        mCurrPosition = 0
        updateTabSelected()
    }

    /** The selected tab in the selected colour and bold, the others plain. */
    fun updateTabSelected() {
        val tabLayout = mViewRoot.findViewById<TabLayout>(R.id.home_tab_layout)!!
        for (i in 0 until tabLayout.tabCount) {
            val title = tabLayout.getTabAt(i)?.customView as? TextView ?: continue
            val selected = i == mCurrPosition
            // A colour that is null, or that parseColor turns into null, falls back to 0, which is
            // transparent.
            title.setTextColor((if (selected) mStyleConfig.categorySelectColor else mStyleConfig.categoryNormalColor)?.parseColor() ?: 0)
            title.isBold(selected)
        }
    }

    fun requestStyleConfig(force: Boolean, renderFinishAction: (() -> Unit)? = null) {
        HomeStyleConfigManager.loadHomeStyle(force, StyleConfigCallback(this, renderFinishAction))
    }

    fun renderByConfig(config: HomeStyleConfig) {
        mStyleConfig = config
        // The background is a top-to-bottom gradient. A missing end colour repeats the start,
        // giving a flat fill, and a missing start gives 0, which is transparent. DEFAULT_CONFIG
        // fades #FF5000 to white.
        val start = config.backgroundColorStart?.parseColor() ?: 0
        val end = config.backgroundColorEnd?.parseColor() ?: start
        mViewRoot.findViewById<View>(R.id.home_bg_color_iv)!!.background =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(start, end))
        val bgImage = mViewRoot.findViewById<TUrlImageView>(R.id.home_bg_iv)!!
        // A blank or absent URL leaves whatever image is already shown.
        if (!config.backgroundImageUrl.isNullOrBlank()) {
            bgImage.setImageUrl(config.backgroundImageUrl)
        }
        val slogan = mViewRoot.findViewById<TextView>(R.id.home_logo_tv)!!
        slogan.text = config.sloganText ?: ""
        // The slogan colour changes only for a parsed non-zero colour, so a missing or transparent
        // value keeps the current colour.
        config.sloganTextColor?.parseColor()?.takeIf { it != 0 }?.let { slogan.setTextColor(it) }
        mViewRoot.findViewById<TextView>(R.id.home_search_tv)!!.text = config.searchKeyword ?: ""
        // Tabs are recoloured because their selected and normal colours come from this config.
        updateTabSelected()
    }

    fun requestMessageUnRead() {
        val api = MessageApiConfig.unreadCountApi
        // No unread-count API is configured: the badge is hidden and no request is sent.
        if (api.isNullOrEmpty()) {
            mViewRoot.findViewById<View>(R.id.home_message_iv_unread)!!.isInVisible()
            return
        }
        mApiService.sendRawRequest(-1, api, "1.0", MessageUnReadCallback(this), null, CommonNetworkResponse::class.java)
    }

    /**
     * The badge shows when the answer counts unread messages (a number, or an object's "count").
     */
    fun handleMessageUnRead(unread: String?) {
        // Examples: "3" parses to a Number, giving 3; {"count":2} gives 2; an object without count
        // gives 0 through getIntValue. Null, blank, other JSON types and parse errors all give 0.
        val count = try {
            when (val parsed = if (unread.isNullOrBlank()) null else JSON.parse(unread)) {
                is Number -> parsed.toInt()
                is JSONObject -> parsed.getIntValue("count")
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
        val badge = mViewRoot.findViewById<View>(R.id.home_message_iv_unread)!!
        // Any count above 0 shows the badge; 0 or a negative count hides it.
        if (count > 0) badge.isVisible() else badge.isInVisible()
    }

    /** Tells the host whether the page at this position is scrolled further than one screen. */
    fun handleScrollTopVisible(position: Int) {
        // Does nothing until the host has set mHomeTabCallback.
        if (!isHomeTabCallbackInitialized()) {
            return
        }
        // A position that was never recorded counts as 0. For example, with a root 1200 px tall,
        // 1500 px scrolled reports true and exactly 1200 reports false.
        mHomeTabCallback.onScrollTopVisible((mScrollMap[position] ?: 0) > mViewRoot.height)
    }

    /** Back to the top of the selected page. */
    fun scrollToTop() {
        mHomeTabPagerAdapter.scrollToTop(mCurrPosition)
    }

    companion object {
        @JvmField
        val DEFAULT_CONFIG = HomeStyleConfig().apply {
            // The slogan, search keyword and image URL are left null, so renderByConfig shows
            // empty texts and keeps the current image.
            isOpen = "yes"
            backgroundColorStart = "#FF5000"
            backgroundColorEnd = "#FFFFFF"
            categorySelectColor = "#333333"
            categoryNormalColor = "#666666"
        }
    }
}
