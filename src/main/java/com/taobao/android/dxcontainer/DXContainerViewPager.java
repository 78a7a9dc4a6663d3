/*
 * ViewPager whose pages are the RecyclerViews of per-tab ContainerAdapters, which it gets from the
 * engine's view controller and caches by position. setData installs the tab model, whose children
 * set the page count, creates the TabAdapter on the first call and jumps to the engine's index.
 * Setting pendingRefresh, as lockViewPager on the tabs module does, makes the next setData
 * renotify, reselect and rebind the cached pages. The constructor registers the engine's tab
 * indicator and page listeners, and registers this pager with the engine.
 */
package com.taobao.android.dxcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import java.util.List;

@SuppressLint({"ViewConstructor"})
public class DXContainerViewPager extends ViewPager {

    public final String logTag = "TabPerfectViewPager";
    ContainerEngine dataModel;
    private TabAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener = null;
    private ContainerModel tabData;
    // Page adapters keyed by tab position; entries are never removed, so a page's container
    // outlives destroyItem and is reused by instantiateItem.
    private SparseArray<ContainerAdapter> childHolders = new SparseArray<>();
    private boolean pendingRefresh = false;

    public class TabAdapter extends PagerAdapter {

        @Override
        public int getItemPosition(Object obj) {
            // -2 is PagerAdapter.POSITION_NONE and -1 is POSITION_UNCHANGED. Pages without an
            // integer index tag, or tagged at or beyond the count, are dropped on
            // notifyDataSetChanged. After shrinking to 3 tabs, a page tagged 3 is removed and one
            // tagged 2 is kept.
            Object tag = ((View) obj).getTag(ResourceIds.Ids.dxc_viewpager_index);
            if (tag == null) {
                return -2;
            }
            if (!(tag instanceof Integer)) {
                return -2;
            }
            if (((Integer) tag).intValue() >= getCount()) {
                return -2;
            }
            return -1;
        }

        @Override
        public int getCount() {
            if (DXContainerViewPager.this.tabData == null || DXContainerViewPager.this.tabData.getChildren() == null) {
                return 0;
            }
            return DXContainerViewPager.this.tabData.getChildren().size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Without an engine, an empty Space is returned as the page.
            if (DXContainerViewPager.this.dataModel == null) {
                return new Space(viewGroup.getContext());
            }
            ContainerAdapter adapter = DXContainerViewPager.this.childHolders.get(position);
            if (adapter == null) {
                adapter = DXContainerViewPager.this.dataModel.getViewController()
                        .getOrCreateTabContainer(position);
                DXContainerViewPager.this.childHolders.put(position, adapter);
                // Only when the container is first created for the selected page is it reported to
                // the container wrapper as the current child.
                if (position == DXContainerViewPager.this.getCurrentItem()) {
                    if (DXContainerViewPager.this.dataModel.getContainerWrapper() != null) {
                        DXContainerViewPager.this.dataModel.getContainerWrapper().setCurrentChild(adapter.getContainerView());
                    }
                }
            }
            RecyclerView containerView = adapter.getContainerView();
            // This tag is what getItemPosition reads to decide whether the page survives a data
            // change.
            containerView.setTag(ResourceIds.Ids.dxc_viewpager_index, Integer.valueOf(position));
            // A cached RecyclerView may still sit in an earlier parent; Android refuses addView
            // for a child that already has a parent, so it is detached first.
            if (containerView.getParent() != null) {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            }
            // Rebinding on every instantiation makes a reused container show the model currently
            // at this position.
            adapter.bindModel(DXContainerViewPager.this.tabData.getChildren().get(position));
            viewGroup.addView(containerView);
            return containerView;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // Only the view is removed; its container stays cached in childHolders for the next
            // instantiateItem.
            viewGroup.removeView((RecyclerView) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }


    public DXContainerViewPager(Context context, ContainerEngine dataModel) {
        super(context);
        this.dataModel = dataModel;
        // A null engine skips all listener registration, and instantiateItem then returns empty
        // pages.
        if (this.dataModel != null) {
            this.setTabIndicator(this.dataModel.getTabIndicatorListener());
            ViewPager.OnPageChangeListener pageListener = this.dataModel.getPageListener();
            if (pageListener != null) {
                this.addOnPageChangeListener(pageListener);
            }
            this.dataModel.addTabAdapter(this);

        }
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void refreshOffscreenTabs() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int currentItem = getCurrentItem();

        // Each cached container's tab index is compared with currentItem.
        for (int i = 0; i < childHolders.size(); i++) {
            if (childHolders.keyAt(i) != currentItem) {
                ContainerAdapter adapter = childHolders.valueAt(i);
                if (adapter != null) {
                    // Each render is posted to that page's own view queue, so it runs later on the
                    // UI thread, not inside this call.
                    adapter.getContainerView().post(new RenderTask(this, adapter));
                }
            }
        }
    }

    public void setTabIndicator(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Null and the already-set listener are ignored; otherwise the previous indicator listener
        // is swapped out, so at most one set through here stays registered.
        if (this.pageChangeListener != onPageChangeListener && onPageChangeListener != null) {
            if (this.pageChangeListener != null) {
                removeOnPageChangeListener(this.pageChangeListener);
            }
            addOnPageChangeListener(onPageChangeListener);
            this.pageChangeListener = onPageChangeListener;
        }
    }

    // Rebinds cached containers by tab index, pairing each cached holder with the tab model at its
    // key.
    private void bindChildrenData() {
        List<ContainerModel> tabs = tabData.getChildren();
        if (tabs != null) {
            for (int i = 0; i < childHolders.size(); i++) {
                int key = childHolders.keyAt(i);
                // Keys outside the current children are skipped and keep their old model; with 3
                // tabs, a holder at key 4 is not rebound.
                if (key >= 0 && key < tabs.size()) {
                    ContainerAdapter adapter = childHolders.valueAt(i);
                    if (adapter != null) {
                        adapter.bindModel(tabs.get(key));
                    }
                }
            }
        }
    }

    public void setData(ContainerModel tabData) {
        // Identity comparison: passing the same instance after mutating it does not notify here.
        if (this.tabData != tabData) {
            this.tabData = tabData;
            if (this.adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The first call creates the adapter and jumps straight, without smooth scrolling, to the
        // engine's index.
        if (adapter == null) {
            adapter = new TabAdapter();
            this.setAdapter(adapter);
            setCurrentItem(dataModel.getIndex(), false);
        }
        // The flag is cleared before acting, so one lock leads to exactly one refresh pass:
        // renotify so getItemPosition drops out-of-range pages, reselect the engine's index and
        // rebind the cached pages.
        if (pendingRefresh) {
            pendingRefresh = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                setCurrentItem(dataModel.getIndex(), false);
                bindChildrenData();
            }
        }
    }

    public ViewGroup getChildView(int tabIndex) {
        // Null for tabs whose page was never instantiated.
        ContainerAdapter containerAdapter = childHolders.get(tabIndex);
        if (containerAdapter != null ){
            return containerAdapter.getContainerView();
        }
        return null;
    }
}
