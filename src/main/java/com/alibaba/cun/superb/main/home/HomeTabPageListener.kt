/*
 * Reacts to events from the home tab pages on behalf of HomeTabFragment. A swipe refresh
 * re-requests the style config and the unread message count. A scroll factor drives the collapsing
 * header layout. A scroll distance is stored per page position before handleScrollTopVisible runs,
 * and route clicks are forwarded to mHomeTabCallback.
 */
package com.alibaba.cun.superb.main.home

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.cun.superb.R
import com.alibaba.cun.superb.main.home.callback.OnHomeTabPageListener
import com.alibaba.cun.superb.main.home.extension.setMargin
import com.taobao.cun.ui.ScreenUtil

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$initView$1 */
class HomeTabPageListener(val fragment: HomeTabFragment) : OnHomeTabPageListener {

    override fun onSwipeRefresh() {
        fragment.requestStyleConfig(true)
        fragment.requestMessageUnRead()
    }

    override fun onScrollFactorChanged(scrollFactor: Float) {
        // The side margins grow linearly with the factor: at 0 the search box has 12dp on each
        // side, and at 1 it has 47dp on the left and 40dp on the right.
        val searchMarginLeft = ScreenUtil.dpToPx(fragment.activity, 35.0f) * scrollFactor + ScreenUtil.dpToPx(fragment.activity, 12.0f)
        val searchMarginRight = ScreenUtil.dpToPx(fragment.activity, 28.0f) * scrollFactor + ScreenUtil.dpToPx(fragment.activity, 12.0f)
        val searchLayout = fragment.mViewRoot.findViewById<FrameLayout>(R.id.home_search_layout)!!
        searchLayout.setMargin(left = searchMarginLeft.toInt(), right = searchMarginRight.toInt())
        // The top margin shrinks from 50dp at factor 0 to 7dp at factor 1, which pulls the content
        // up as the header collapses.
        val contentMarginTop = ScreenUtil.dpToPx(fragment.activity, 50.0f) - ScreenUtil.dpToPx(fragment.activity, 43.0f) * scrollFactor
        val contentLayout = fragment.mViewRoot.findViewById<LinearLayout>(R.id.home_content_layout)!!
        contentLayout.setMargin(top = contentMarginTop.toInt())
        val logoView = fragment.mViewRoot.findViewById<TextView>(R.id.home_logo_tv)!!
        logoView.alpha = 1.0f - scrollFactor
        val bgImageView = fragment.mViewRoot.findViewById<ImageView>(R.id.home_bg_iv)!!
        // Negative top margins shift the backgrounds upward, by up to 230dp for the image and 42dp
        // for the colour view at factor 1.
        val reverseFactor = -scrollFactor
        bgImageView.setMargin(top = (ScreenUtil.dpToPx(fragment.activity, 230.0f) * reverseFactor).toInt())
        val bgColorView = fragment.mViewRoot.findViewById<View>(R.id.home_bg_color_iv)!!
        bgColorView.setMargin(top = (reverseFactor * ScreenUtil.dpToPx(fragment.activity, 42.0f)).toInt())
        // This is the same view as bgColorView. Its alpha rises with the factor while the logo's
        // alpha falls.
        val bgColorAlphaView = fragment.mViewRoot.findViewById<View>(R.id.home_bg_color_iv)!!
        bgColorAlphaView.alpha = scrollFactor
    }

    override fun onScrollDistanceChanged(scrollDistance: Int, position: Int) {
        // The distance is recorded before the visibility check, so handleScrollTopVisible can read
        // this position's latest value from mScrollMap.
        fragment.mScrollMap.put(position, scrollDistance)
        fragment.handleScrollTopVisible(position)
    }

    override fun onDXRouteClicked(context: Context, routeUrl: String) {
        // the callback is set later, so it may not be initialized yet
        if (fragment.isHomeTabCallbackInitialized()) {
            fragment.mHomeTabCallback.onThRoute(context, routeUrl)
        }
    }
}
