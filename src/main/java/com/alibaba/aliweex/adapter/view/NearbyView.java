/*
 * Shows recently visited footsteps read from a JSON array cached in the default SharedPreferences
 * under "huichang_footstep_cache". The layout is inflated once, in the constructor. Each call to
 * refresh rebuilds the row of text views from the cache and shows a secondary title view when the
 * cache is empty or holds no parsed items. Each text view carries its FootstepItem as its tag and
 * a NearbyClickListener, which passes a tapped item to the listener set through setListener.
 */
package com.alibaba.aliweex.adapter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.utils.WXViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.VenueViewResourceIds;

public class NearbyView {

    private List<FootstepItem> footsteps;
    private Context context;
    private ViewGroup rootView;

    private TextView titleView;
    private LinearLayout container;
    OnFootstepSelectedListener listener;

    private String cacheJson;
    private List<FootstepItem> parsedFootsteps;

    public NearbyView(Context context) {
        this.context = context;
        initView();
    }

    public View getRootView() {
        return this.rootView;
    }

    private void initView() {
        this.footsteps = new ArrayList<>();

        rootView = (ViewGroup) LayoutInflater.from(context).inflate(VenueViewResourceIds.layout.huichang_nearlyaround_layout, null);
        if (null == rootView) {
            return;
        }
        titleView = (TextView) rootView.findViewById(VenueViewResourceIds.id.nearlyaround_title);
        container = (LinearLayout) rootView.findViewById(VenueViewResourceIds.id.nearlyaround_linear);
    }

    @SuppressLint("NewApi")
	public void refresh() {
        // Cleared first so that repeated refreshes do not stack rows, and so that the early
        // returns below leave the container empty.
        container.removeAllViews();

        // get cache
        cacheJson = PreferenceManager.getDefaultSharedPreferences(context).getString("huichang_footstep_cache", "");
        Log.d("huichang_footstep_cache", cacheJson);
        if (TextUtils.isEmpty(cacheJson)) {
            rootView.findViewById(VenueViewResourceIds.id.nearlyaround_title1).setVisibility(View.VISIBLE);
            return;
        }
        // Any parse exception is caught and ignored, and the check below then decides from
        // parsedFootsteps.
        try {
            parsedFootsteps = JSON.parseArray(cacheJson, FootstepItem.class);
        } catch (Exception ignore) {
        }

        if(parsedFootsteps == null || parsedFootsteps.size() <= 0) {
            rootView.findViewById(VenueViewResourceIds.id.nearlyaround_title1).setVisibility(View.VISIBLE);
            return;
        } else {
            rootView.findViewById(VenueViewResourceIds.id.nearlyaround_title1).setVisibility(View.GONE);
        }
        // footsteps is cleared and refilled so it holds the same items as this refresh's parsed
        // list.
        footsteps.clear();

        footsteps.addAll(parsedFootsteps);
        int size = parsedFootsteps.size();

        for (int i = 0; i < size; i++) {
            FootstepItem footstep = parsedFootsteps.get(i);

            TextView textView = new TextView(context);

            textView.setText(footstep.getTitle());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 12dp left margin between items; dip2px converts it to pixels for the screen
            // density.
            params.setMargins(WXViewUtils.dip2px(12), 0, 0,  0);
            textView.setLayoutParams(params);
            textView.setTextColor(Color.parseColor("#fffef0"));
            textView.setTextSize(16);
            textView.setBackgroundDrawable(context.getResources().getDrawable(VenueViewResourceIds.drawable.huichang_nearlyaround_tv_bg));
            // The tag is how NearbyClickListener finds out which footstep was tapped.
            textView.setTag(footstep);
            textView.setOnClickListener(new NearbyClickListener(this));
            container.addView(textView);
        }
    }

    public void setListener(OnFootstepSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Callback for taps on a footstep view; it receives the item that was parsed from the cache.
     */
    public interface OnFootstepSelectedListener {
        void onFootstepSelected(FootstepItem item);
    }
}
