// Stand-in for the design support library's TabLayout (android.support.design.widget.TabLayout), built on
// LinearLayout: a row of tabs with custom views; a click selects the tab and tells the listeners.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        private final FrameLayout view;
        private View customView;
        private int position = -1;

        Tab() {
            view = new FrameLayout(getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            if (customView != null) {
                view.addView(customView);
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }

        public boolean isSelected() {
            return selected == this;
        }
    }

    private final List<Tab> tabs = new ArrayList<Tab>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<OnTabSelectedListener>();
    private Tab selected;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab();
    }

    /** Adds the tab at the end; the first tab added becomes the selected one. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (selected == null) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab previous = selected;
        if (previous == tab) {
            for (OnTabSelectedListener l : new ArrayList<OnTabSelectedListener>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        for (OnTabSelectedListener l : new ArrayList<OnTabSelectedListener>(listeners)) {
            if (previous != null) {
                l.onTabUnselected(previous);
            }
            l.onTabSelected(tab);
        }
    }

    /**
     * Keeps one tab per page of the pager's adapter (made when the adapter is set); choosing a tab shows its
     * page and showing a page selects its tab.
     */
    public void setupWithViewPager(final ViewPager viewPager, boolean autoRefresh) {
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                tabs.clear();
                removeAllViews();
                selected = null;
                for (int i = 0; newAdapter != null && i < newAdapter.getCount(); i++) {
                    addTab(newTab());
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    selectTab(tab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }
}
