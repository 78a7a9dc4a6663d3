/*
 * Tab bar view: a FrameLayout that holds one horizontal LinearLayout row whose height follows the
 * tab bar's layout height, with each tab's custom view added as an equal-weight child. newTab
 * creates tabs bound to this layout, addTab appends the view and the tab and assigns positions,
 * and taps or Tab.select go through selectTab, which reports unselect, select or reselect to the
 * listener. The tabs list, the row and selectedTab are the shared state, and every sizing step
 * reads tabbar's layout height.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class TabLayout extends FrameLayout {
  /**
   * Each tab's position equals its index in this list, and -1 marks a tab that is no longer
   * listed.
   */
  private final ArrayList<Tab> tabs = new ArrayList<>();

  private Tab selectedTab;
  private LinearLayout tabContainer;

  private WXTabbar tabbar;
  private OnTabSelectedListener tabSelectedListener;

  private void setupRootLayout(Context context) {

    LinearLayout root = new LinearLayout(context);
    root.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    root.setOrientation(LinearLayout.HORIZONTAL);
    root.setGravity(Gravity.BOTTOM);

    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) tabbar.getLayoutHeight());
    params.gravity = Gravity.TOP;
    addView(root, params);
    tabContainer = root;
  }

  public TabLayout(Context context, WXTabbar tabbar) {
    super(context);
    this.tabbar = tabbar;
    setupRootLayout(context);
  }

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupRootLayout(context);
  }

  public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupRootLayout(context);
  }

  /**
   * Call this after the tab bar's height changes. It relies on each custom view already having
   * layout params, which addTabView sets.
   */
  public void updateTabHeights() {
    if (tabContainer != null && tabs != null) {
      ViewGroup.LayoutParams params = tabContainer.getLayoutParams();
      params.height = (int) tabbar.getLayoutHeight();
      tabContainer.setLayoutParams(params);
      for (int i = 0; i < tabs.size(); i++) {
        View v = tabs.get(i).getCustomView();
        if (v != null) {
          ViewGroup.LayoutParams vparams = v.getLayoutParams();
          vparams.height = (int) tabbar.getLayoutHeight();
          v.setLayoutParams(vparams);
        }
      }
    }
  }

  @Nullable
  public Tab getTabAt(int index) {
    return tabs.get(index);
  }

  /**
   * Puts the tab's view in the tab row at its index, taking it from any other parent first.
   */
  private void ensureTabAttached(int index) {
    Tab tab = getTabAt(index);
    if (tab != null) {
      View v = tab.getCustomView();
      if (v != null) {
        ViewParent parent = v.getParent();
        if (parent != tabContainer) {
          if (parent != null) {
            ((ViewGroup) parent).removeView(v);
          }
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              (int) tabbar.getLayoutHeight());
          params.weight = 1.0f;
          v.setTag(tab);
          v.setOnClickListener(tabClickListener);
          // The index is clamped to the child count, so index 3 in a row with two children is
          // inserted at 2.
          tabContainer.addView(v, Math.min(index, tabContainer.getChildCount()), params);
        }
      }
    }
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    LayoutParams layoutParams = params instanceof FrameLayout.LayoutParams ?
        (FrameLayout.LayoutParams) params : null;

    super.setLayoutParams(params);
  }

  /**
   * Returns the tab row, not the top of the view hierarchy.
   */
  @Override
  public LinearLayout getRootView() {
    return tabContainer;
  }

  private View.OnClickListener tabClickListener;

  /**
   * One click listener is created on first use and shared by all tabs; the view's tag lets the
   * listener find its tab. A tab without a custom view adds nothing to the row.
   */
  private void addTabView(final Tab tab, final boolean setSelected) {
    View view = tab.getCustomView();
    if (tabClickListener == null) {
      tabClickListener = new TabClickListener(this);
    }
    if (view != null) {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          (int) tabbar.getLayoutHeight());
      params.weight = 1.0f;
      view.setTag(tab);
      view.setLayoutParams(params);
      view.setOnClickListener(tabClickListener);
      tabContainer.addView(view);
      if (setSelected) {
        view.setSelected(true);
      }
    }
  }

  /**
   * Appends the tab, so its position is the previous count; for example, the third tab gets 2. If
   * setSelected is true, the view is marked selected and the tab is then selected through select.
   */
  public void addTab(@NonNull Tab tab, boolean setSelected) {
    if (tab.parent != this) {
      throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
    }
    addTabView(tab, setSelected);
    final int pos = tabs.size();
    tab.setPosition(tabs.size());
    tabs.add(pos, tab);
    final int size = tabs.size();
    for (int i = pos + 1; i < size; i++) {
      tabs.get(i).setPosition(i);
    }
    if (setSelected) {
      tab.select();
    }
  }

  @NonNull
  public Tab newTab() {
    return new Tab(this);
  }

  /**
   * Only the list, the positions and the selection are reset; no listener callback fires.
   */
  public void removeAllTabs() {
    for (Iterator<Tab> i = tabs.iterator(); i.hasNext(); ) {
      final Tab tab = i.next();
      tab.setPosition(Tab.INVALID_POSITION);
      i.remove();
    }

    selectedTab = null;
  }

  /**
   * Handle for one tab: an optional custom view and a position that stays -1 until addTab places
   * the tab.
   */
  public static final class Tab {

    public static final int INVALID_POSITION = -1;

    private final TabLayout parent;
    private View customView;

    private int position = INVALID_POSITION;

    Tab(TabLayout parent) {
      this.parent = parent;
    }

    @Nullable
    public View getCustomView() {
      return customView;
    }

    /**
     * Before the tab is placed, the view is only stored. Afterwards, the old view is removed if it
     * sits in the row, and the new view is inserted at the tab's position.
     */
    @NonNull
    public Tab setCustomView(@Nullable View view) {
      final View oldView = customView;
      customView = view;
      final int pos = position;
      if (pos >= 0) {
        if (oldView != null && oldView != view && oldView.getParent() == parent.tabContainer) {
          parent.tabContainer.removeView(oldView);
        }
        parent.ensureTabAttached(pos);
      }
      return this;
    }

    public int getPosition() {
      return position;
    }

    void setPosition(int position) {
      this.position = position;
    }

    public void select() {
      customView.setSelected(true);
      parent.selectTab(this);
    }

    public boolean isSelected() {
      return parent.getSelectedTabPosition() == position;
    }
  }

  public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    tabSelectedListener = listener;
  }

  /**
   * Selecting the current tab again only reports a reselect. A different tab reports an unselect
   * for the old tab, if any, and then a select for the new one. Passing null clears the selection,
   * and only the unselect is reported.
   */
  void selectTab(Tab tab) {
    final Tab currentTab = selectedTab;

    if (currentTab == tab) {
      if (currentTab != null) {
        if (tabSelectedListener != null) {
          tabSelectedListener.onTabReselected(currentTab);
        }
      }
    } else {
      if (currentTab != null) {
        if (tabSelectedListener != null) {
          tabSelectedListener.onTabUnselected(currentTab);
        }
      }
      selectedTab = tab;
      if (selectedTab != null) {
        if (tabSelectedListener != null) {
          tabSelectedListener.onTabSelected(selectedTab);
        }
      }
    }
  }

  /**
   * -1 when no tab is selected.
   */
  public int getSelectedTabPosition() {
    return selectedTab != null ? selectedTab.getPosition() : -1;
  }

  public interface OnTabSelectedListener {
    void onTabSelected(Tab selectedTab);

    void onTabUnselected(Tab selectedTab);

    void onTabReselected(Tab selectedTab);
  }
}
