/*
 * Handles a click on one tab of the indicator view. A click on the tab that is already selected
 * does nothing. Any other click asks the view's container engine to select that tab, then recolors
 * the indicator drawable from the selected tab's data. Each listener is bound to one view and one
 * fixed position.
 */
package com.alibaba.cun.thdinamicx.dxview.tab;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 组件点击事件监听器
 */
public class TabClickListener implements View.OnClickListener {

    /**
     * When this static hook is set, onClick passes this listener and the clicked view to it and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public final DXTabIndicatorNativeView tabView;
    public final int position;

    public TabClickListener(DXTabIndicatorNativeView view, int position) {
        this.tabView = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",
                    new Object[]{this, v});
            return;
        }
        // Returning early on a repeat click on the selected tab avoids a second selectTab call and
        // a second recolor.
        if (DXTabIndicatorNativeView.getSelectedIndex(tabView)== position){
            return;
        }

        Log.d("TabPerfectViewPager", "当前点击-" + position);
        DXTabIndicatorNativeView.getContainerEngine(tabView).selectTab(position);
        // The color comes from the "indicatorColor" entry of the currently selected tab; a tab
        // without one, or with a badly formed one, keeps the current color.
        String color = DXTabIndicatorNativeView.getTabData(tabView).getJSONObject(DXTabIndicatorNativeView.getSelectedIndex(tabView)).getString("indicatorColor");
        if (!TextUtils.isEmpty(color)) {
            try {
                DXTabIndicatorNativeView.getIndicatorDrawable(tabView).setColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
