/*
 * Shows a horizontally scrolling row of tabs built from a JSON array and draws one indicator
 * drawable behind them that follows ViewPager scrolling. setContainerEngine must be called before
 * the view is sized or given data, because onSizeChanged and setData both dereference the engine.
 * setData rebuilds the tabs when a different array instance arrives and takes the starting
 * selection from the engine. It also starts an image load when the layout URL changes. Page scroll
 * callbacks move the indicator offset between tab left edges and scroll the row to centre it,
 * while page selection restyles the tabs and records the click.
 */
package com.alibaba.cun.thdinamicx.dxview.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.i;

import java.util.HashMap;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.TabIndicatorContainer;

/**
 * TabIndicator的容器
 */
public class FliggyIndicatorLayout2 extends HorizontalScrollView implements ViewPager.OnPageChangeListener, TabIndicatorContainer {
    private static final String TAG = "FliggyIndicatorLayout";

    //tab的容器
    private LinearLayout tabContainer;
    //控件宽度
    private int viewWidth = 0;

    //数据源
    private JSONArray tabData;
    /**
     * Last URL passed to loadData; passing the same URL again does not start another load.
     */
    private String dataUrl;
    //对应的选中索引
    private int selectedIndex = 0;

    //当前所处的tab位置
    private int currentIndex = 0;

    /**
     * X position in content pixels at which the indicator is drawn, because dispatchDraw
     * translates the canvas by it; it starts at sideMargin and then follows tab left edges.
     */
    private float scrollOffset;
    private Drawable indicatorDrawable;
    private Rect indicatorBounds; //指示器的bounds
    /**
     * Passed to every FliggyTabView through setTabConfig, so the sizes set in the constructor also
     * reach the tabs.
     */
    private IndicatorStyle2 style = new IndicatorStyle2();
    /**
     * Null until setContainerEngine runs; onSizeChanged and setData call it without a null check.
     */
    private i containerEngine;

    public FliggyIndicatorLayout2(Context context) {
        this(context, null);
    }

    public FliggyIndicatorLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Sizes are given in design units and converted by ScreenUtil.scaleWidth; they must be set
        // before indicatorBounds is built below, which reads indicatorWidth and indicatorHeight.
        style.tabMinWidth = ScreenUtil.scaleWidth(context, 28);
        style.tabPadding = ScreenUtil.scaleWidth(context, 20);
        style.tabHeight = ScreenUtil.scaleWidth(context, 60);
        style.tabTopMargin = ScreenUtil.scaleWidth(context, 30);
        style.tabSpacing = ScreenUtil.scaleWidth(context, 7);
        style.tabLabelHeight = ScreenUtil.scaleWidth(context, 59);
        style.indicatorLeftMargin = ScreenUtil.scaleWidth(context, 30);
        style.indicatorWidth = ScreenUtil.scaleWidth(context, 132);
        style.indicatorHeight = ScreenUtil.scaleWidth(context, 108);
        style.sideMargin = ScreenUtil.scaleWidth(context, 12);
        style.iconSize = ScreenUtil.scaleWidth(context, 24);
        style.iconMargin = ScreenUtil.scaleWidth(context, 48);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // This single LinearLayout child holds every tab and is what the HorizontalScrollView
        // scrolls.
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Empty drawable, so dispatchDraw has something to draw before any image is set.
        indicatorDrawable = new BitmapDrawable();
        //指示器对应的位置
        indicatorBounds = new Rect(0, 0, style.indicatorWidth, style.indicatorHeight);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth is used for centring in scrollToOffset; before the first size change it is 0,
        // so the indicator is scrolled to the left edge instead of the centre.
        viewWidth = w;
        containerEngine.b(h);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The indicator is drawn before super.dispatchDraw so the tabs paint over it. The
        // translation moves the bounds, whose left is 0, to scrollOffset, and save/restore keeps
        // that shift off the children.
        canvas.save();
        canvas.translate(scrollOffset, 0);
        indicatorDrawable.setBounds(indicatorBounds);
        indicatorDrawable.draw(canvas);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    //数据源变更时的刷新
    public void setData(JSONArray tabData, String layoutUrl) {
        // This is an identity check: the same array instance passed again keeps the current tabs
        // and selection, while an equal but different instance rebuilds them.
        if (this.tabData == null || this.tabData != tabData) {
            this.tabData = tabData;
            // Puts the indicator back at sideMargin, which is also the first tab's left margin,
            // before the new tabs appear.
            resetBounds();
            Log.v(TAG, "刷新后需要回归到起始点");
            // Both indices take the engine's value, so a later onPageSelected for that same page
            // neither restyles nor tracks.
            selectedIndex = currentIndex = containerEngine.f();
            populateTabs(selectedIndex);
            // The new tabs have no left edges until they have been laid out.
            post(() -> scrollToOffset(selectedIndex, 0));
            Log.v("tabIndex", "设置数据,默认选中" + selectedIndex);
        }

        // This is checked separately from the tab data, so a new URL starts a load even when the
        // tabs are unchanged.
        if (dataUrl == null || !dataUrl.equals(layoutUrl)) {
            dataUrl = layoutUrl;
            loadData(dataUrl);
        }
    }

    private void loadData(String layoutUrl) {
        // The image arrives asynchronously through LayoutImageCallback, which is handed this
        // layout.
        ImageLoader.getInstance().load(layoutUrl).addListener(new LayoutImageCallback(this)).fetch();
    }

    private Drawable scaleDrawable(BitmapDrawable drawable, int w, int h) {
        if (drawable == null) {
            return new BitmapDrawable();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldBitmap = drawable.getBitmap();
        // 计算缩放比例
        Matrix matrix = new Matrix();
        float scaleWidth = (float) w / width;
        float scaleHeight = (float) h / height;
        // 取得想要缩放的matrix参数
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(null, newBitmap);
    }


    /**
     * Clears scroll-driven movement by setting the offset back to sideMargin and the right edge to
     * indicatorWidth; left stays 0.
     */
    private void resetBounds() {
        scrollOffset = style.sideMargin;
        indicatorBounds.right = style.indicatorWidth;
    }

    private void populateTabs(int target) {
        // Null or empty data keeps whatever tab views already exist.
        if (tabData == null || tabData.size() <= 0) {
            return;
        }
        if (tabContainer.getChildCount() != 0) {
            tabContainer.removeAllViews();
        }

        for (int i = 0; i < tabData.size(); i++) {
            JSONObject jsonObject = tabData.getJSONObject(i);
            // Null or empty entries add no view, so child indices match tabData indices only when
            // every entry is non-empty.
            View view = createTabView(jsonObject);
            if (view != null) {
                tabContainer.addView(view);
                // Only the outer sides of the first and last tabs get sideMargin; with a single
                // tab the i == 0 branch wins and only the left margin is set.
                if (i == 0) { //头部增加Margin
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(style.sideMargin, 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                } else if (i == tabData.size() - 1) { //尾部增加Margin
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(0, 0, style.sideMargin, 0);
                    view.setLayoutParams(layoutParams);
                }
            }
        }
        // Listeners are attached after all views exist, each carrying its child index.
        attachTabClickListeners();
        //核心是更新TAB的选中
        updateTabSelection(target, false);
    }

    /**
     * 设置点击的监听器
     */
    private void attachTabClickListeners() {
        int count = tabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            tabContainer.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }
    }

    /**
     * The tab at position gets the selected style and every other FliggyTabView the normal style.
     * An out-of-range position leaves all tabs normal. With track true, the selected tab is also
     * passed to trackTabClick.
     */
    private void updateTabSelection(int position, boolean track) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            if (i == position) {
                if (track) {
                    trackTabClick(tab, i);
                    Log.v(TAG, "点击埋点" + i);
                }
                if (tab instanceof FliggyTabView) {
                    ((FliggyTabView) tab).applySelectedStyle();
                }
            } else {
                if (tab instanceof FliggyTabView) {
                    ((FliggyTabView) tab).applyNormalStyle();
                }
            }
        }
    }

    /**
     * Out-of-range positions give 0. Left edges are also 0 before layout, which is why setData
     * posts its first scroll.
     */
    private int getTabLeft(int position) {
        if (position < 0 || position >= tabContainer.getChildCount()) {
            return 0;
        }
        View tab = tabContainer.getChildAt(position);
        if (tab != null) {
            return tab.getLeft();
        }
        return 0;
    }

    private void scrollToOffset(int position, float positionOffset) {
        // Interpolates linearly between neighbouring left edges: with tab 2 at 300 px, tab 3 at
        // 460 px and positionOffset 0.25, the offset is 300 + 160 * 0.25 = 340.
        scrollOffset = getTabOffset(position) + (getTabOffset(position + 1) - getTabOffset(position)) * positionOffset;
        // Puts the indicator's left edge at the horizontal centre: with viewWidth 720 this is
        // scrollTo(340 - 360) = scrollTo(-20), which HorizontalScrollView clamps to 0.
        scrollTo((int) scrollOffset - viewWidth / 2, 0);
        // Redraws so dispatchDraw picks up the new offset even when the clamped scroll position
        // did not change.
        invalidate();
    }

    private int getTabOffset(int position) {
        return getTabLeft(position);
    }

    private View createTabView(JSONObject data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        FliggyTabView tabView = new FliggyTabView(getContext());
        tabView.setTabConfig(style);
        tabView.setData(data);
        return tabView;
    }

    private void reportTrack(View view, String name, String spm, JSONObject args) {
        if (args != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            for (String key : args.keySet()) {
                String value = args.getString(key);
                params.put(key, value);
            }
        }
    }


    /**
     * Reads trackName, spm and trackArgs from the tabData entry at that index; indices at or
     * beyond the array size report nothing.
     */
    private void trackTabClick(View tab, int position) {
        if (tabData != null && tabData.size() > position) {
            JSONObject data = tabData.getJSONObject(position);
            if (data != null) {
                String spm = data.getString("spm");
                JSONObject trackArgs = data.getJSONObject("trackArgs");
                reportTrack(tab, data.getString("trackName"), spm, trackArgs);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs repeatedly during a drag, so the indicator glides between tabs instead of
        // jumping on selection.
        scrollToOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("tabIndex", "onPageSelected=" + position);
        // Reselecting the current page, including the start index set by setData, neither restyles
        // nor tracks.
        if (position != selectedIndex) {
            selectedIndex = position;
            updateTabSelection(selectedIndex, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Must run before the view is sized or given data; the engine is handed this view through b.
     */
    @Override
    public void setContainerEngine(i engine) {
        Log.d("tabIndex", "setContainerEngine");
        containerEngine = engine;
        containerEngine.b(this);
    }

}
