package com.alibaba.cun.thdinamicx.dxview.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.cun.thdinamicx.dxview.indicator.ScreenUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.ContainerEngine;

import java.util.HashMap;
import java.util.Map;

import unnamed.TabIndicatorContainer;

/*
原生 TabIndicator 的容器，可横向滚动，存放多个 TabItem，每个 TabItem 由主标题，副标题组成。
 */
public class DXTabIndicatorNativeView extends HorizontalScrollView implements ViewPager.OnPageChangeListener, TabIndicatorContainer {
    /**
     * Tabs are laid out in one horizontal row; the indicator is drawn behind them, tracking the
     * pager's scroll position.
     */
    private static final String TAG = "FliggyIndicatorLayout";
    private int viewWidth = 0;
    private JSONArray tabData;
    private int selectedIndex = 0;
    private int defaultIndex = 0;
    private float scrollOffset;
    private String indicatorColor;
    private ContainerEngine containerEngine;
    private TabStyle style = new TabStyle();
    private ColorDrawable indicatorDrawable;
    private Rect indicatorBounds;
    private LinearLayout tabContainer;


    static int getSelectedIndex(DXTabIndicatorNativeView view) {
        return view.selectedIndex;
    }

    static ContainerEngine getContainerEngine(DXTabIndicatorNativeView view) {
        return view.containerEngine;
    }

    static ColorDrawable getIndicatorDrawable(DXTabIndicatorNativeView view) {
        return view.indicatorDrawable;
    }

    static JSONArray getTabData(DXTabIndicatorNativeView view) {
        return view.tabData;
    }

    public DXTabIndicatorNativeView(Context context) {
        this(context, null);
    }

    public DXTabIndicatorNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        style.unselectedLabelTextSize = ScreenUtil.scaleWidth(context, 28); // 主标题（未选中）大小
        style.subLabelTextSize = ScreenUtil.scaleWidth(context, 20); // 副标题大小
        style.labelHeight = ScreenUtil.scaleWidth(context, 60); // 主标题高度
        style.subLabelHeight = ScreenUtil.scaleWidth(context, 30); // 副标题高度
        style.labelTopMargin = ScreenUtil.scaleWidth(context, 7); // 主标题距离顶部高度
        style.subLabelTopMargin = ScreenUtil.scaleWidth(context, 59); // 副标题距离顶部高度

        style.selectedLabelTextSize = ScreenUtil.scaleWidth(context, 30); // 主标题（选中）大小
        style.tabItemWidth = ScreenUtil.scaleWidth(context, 132); // TabItem 宽
        style.tabItemHeight = ScreenUtil.scaleWidth(context, 108);  // TabItem 高
        style.tabEdgeMargin = ScreenUtil.scaleWidth(context, 12); // TabItem 左右边距

        style.tagHeight = ScreenUtil.scaleWidth(context, 24); // 附加标高度
        style.tagWidth = ScreenUtil.scaleWidth(context, 48); // 附加标宽度

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tabContainer.setGravity(Gravity.CENTER_VERTICAL);

        indicatorDrawable = new ColorDrawable();
        indicatorBounds = new Rect(0, 0, style.tabItemWidth, style.tabItemHeight);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;

        // containerEngine must be set before the first layout pass, or this line throws a
        // NullPointerException.
        containerEngine.setTopOffset(h);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // scrollOffset is a tab's left edge in content coordinates, so the indicator lands under
        // that tab without adding the scroll position.
        canvas.translate(scrollOffset, 0);
        indicatorDrawable.setBounds(indicatorBounds);
        indicatorDrawable.draw(canvas);
        canvas.restore();

        // The indicator is drawn first so the tab views paint over it.
        super.dispatchDraw(canvas);

    }

    public void setData(JSONArray tabData) {
        // The same array instance is ignored, so changed contents in a reused array are not
        // rebuilt.
        if (this.tabData == null || this.tabData != tabData) {
            this.tabData = tabData;

            resetIndicator();

            Log.v(TAG, "刷新后需要回归到起始点");
            // The start index comes from the engine and must lie within tabData, or getJSONObject
            // fails.
            defaultIndex = containerEngine.getIndex();
            selectedIndex = defaultIndex;
            // A tab without an indicatorColor, or with a malformed one, keeps the current color.
            String color = tabData.getJSONObject(selectedIndex).getString("indicatorColor");
            if (!TextUtils.isEmpty(color)) {
                try {
                    indicatorDrawable.setColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                }
            }
            buildTabs(defaultIndex);
            // The children were just added and have no left edges yet, so the offset is taken
            // once they have been laid out.
            post(() -> updateScrollOffset(defaultIndex, 0));
            Log.v("tabIndex", "设置数据,默认选中" + defaultIndex);

        }
    }

    private void resetIndicator() {
        // Matches the left margin given to the first tab.
        scrollOffset = style.tabEdgeMargin;
        indicatorBounds.right = style.tabItemWidth;
    }

    private void buildTabs(int defaultIndex) {
        // On an empty array the old children stay in place.
        if (tabData == null || tabData.size() <= 0) {
            return;
        }

        if (tabContainer.getChildCount() != 0) {
            tabContainer.removeAllViews();
        }

        for (int i = 0; i < tabData.size(); i++) {
            View view = createTabView(tabData.getJSONObject(i));
            // Items that are null or empty make no view, so child indices stop matching tabData
            // indices after a skipped item.
            if (view != null) {

                tabContainer.addView(view);
                // 第一个设置左边距
                if (i == 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(style.tabEdgeMargin, 0, 0, 0);
                    view.setLayoutParams(params);
                }
                // 最后一个设置右边距
                else if (i == tabData.size() - 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(0, 0, style.tabEdgeMargin, 0);
                    view.setLayoutParams(params);
                }
            }


        }

        bindTabClicks();
        // Applies styles without reporting a click, because this is the initial state, not a user
        // action.
        selectTab(defaultIndex, false);
    }

    private void bindTabClicks() {
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // The listener keeps the child index, which is why listeners are rebound after every
            // rebuild.
            tabContainer.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }
    }


    private void selectTab(int position, boolean reportEvent) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (i == position) {
                if (reportEvent) {
                    // Only the selected child reports, and only when reportEvent is true.
                    trackTabClick(child, i);
                    Log.v(TAG, "点击埋点" + i);
                }
                if (child instanceof DXTabItemView) {
                    ((DXTabItemView) child).applySelectedStyle();
                }
            } else {
                if (child instanceof DXTabItemView) {
                    ((DXTabItemView) child).applyNormalStyle();
                }
            }
        }
    }

    private int getTabLeft(int position) {
        // Positions out of range return 0, so position + 1 past the last tab gives 0.
        if (position >= 0 && position < tabContainer.getChildCount()) {
            View tab = tabContainer.getChildAt(position);
            return tab != null ? tab.getLeft() : 0;
        }
        return 0;
    }

    private void updateScrollOffset(int position, float offset) {
        // Moves between the left edges of position and position + 1 by the pager fraction.
        // Example: lefts 12 and 144 at offset 0.5 give 12 + 132 × 0.5 = 78.
        scrollOffset = getTabOffset(position) + (getTabOffset(position + 1) - getTabOffset(position)) * offset;
        // Centers the indicator in the view. Example: 78 − 720 / 2 = −282, which is clamped to 0.
        scrollTo((int) scrollOffset - viewWidth / 2, 0);
        invalidate();
    }

    private int getTabOffset(int position) {

        return getTabLeft(position);
    }


    private View createTabView(JSONObject tabItemData) {
        if (tabItemData == null || tabItemData.isEmpty()) {
            return null;
        }

        DXTabItemView tabItemView = new DXTabItemView(getContext());
        tabItemView.setStyle(style);

        tabItemView.setData(tabItemData);
        return tabItemView;

    }

    private void reportTrack(View view, String trackName, String spm, JSONObject argMap) {
        if (argMap == null) {
            return;
        }
        // 收集埋点参数
        Map map = new HashMap();
        for (String key : argMap.keySet()) {
            // Every value is converted to a string.
            map.put(key, argMap.getString(key));
        }

    }

    private void trackTabClick(View view, int index) {
        // Checks the index against tabData, not against the child list.
        if (tabData != null && tabData.size() > index) {
            JSONObject tabItemData = tabData.getJSONObject(index);
            if (tabItemData != null) {
                String spm = tabItemData.getString("spm");
                JSONObject trackArgs = tabItemData.getJSONObject("trackArgs");
                reportTrack(view, tabItemData.getString("trackName"), spm, trackArgs);
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll frame, so the indicator follows the swipe continuously.
        updateScrollOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("tabIndex", "onPageSelected=" + position);
        // Reselecting the current page does nothing and reports no click.
        if (position != selectedIndex) {
            selectedIndex = position;
            String color = tabData.getJSONObject(selectedIndex).getString("indicatorColor");
            if (!TextUtils.isEmpty(color)) {
                try {
                    indicatorDrawable.setColor(Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                }
            }
            selectTab(position, true);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void setContainerEngine(ContainerEngine containerEngine) {
        Log.d("tabIndex", "setContainerEngine");
        this.containerEngine = containerEngine;
        // Registers this view with the engine, so the engine must not be null.
        this.containerEngine.setTabIndicatorListener(this);
    }
}
