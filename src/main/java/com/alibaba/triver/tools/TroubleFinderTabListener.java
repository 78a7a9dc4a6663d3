/*
 * Styles tab custom views on selection changes. A selected tab's text becomes #FF7F00 at 16dp, and
 * an unselected tab returns to white at 14dp. Reselection changes nothing. Every tab's custom view
 * must be a TextView, or the cast throws.
 */
package com.alibaba.triver.tools;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.widget.TextView;

class TroubleFinderTabListener implements TabLayout.OnTabSelectedListener {

    final TroubleFinderFragment fragment;

    TroubleFinderTabListener(TroubleFinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView selected = (TextView)tab.getCustomView();
        selected.setTextColor(Color.parseColor("#FF7F00"));
        selected.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView selected = (TextView)tab.getCustomView();
        selected.setTextColor(Color.WHITE);
        selected.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
