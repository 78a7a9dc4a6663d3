/*
 * Holds one ContainerAdapter per tab index, created lazily and cached in a SparseArray, and all
 * sharing one data source keyed by the configured name. The constructor creates that data source
 * and, unless the engine disables listeners, registers a TabDataListener on it. Bulk operations
 * (destroy, refresh, scroll reset) walk only the tabs created so far. Lookups by index return null
 * for tabs never created.
 */
package com.taobao.android.dxcontainer;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;

import unnamed.DataSource;

public class DXContainerTabsModule extends EngineHolder {
    private DXContainerViewPager viewPager;
    SparseArray<ContainerAdapter> tabViews = new SparseArray<>();
    private DataSource dataSource;
    /**
     * Field initializers run after super(environment), so getConfig() is usable here and tabKey is
     * set before the constructor creates the data source with it.
     */
    String tabKey = getConfig().getName();

    DXContainerTabsModule(ContainerEnvironment environment) {
        super(environment);
        dataSource = environment.createDataSource(tabKey);
        bindDataListener();
    }

    ContainerAdapter getOrCreateTabContainer(int index) {
        ContainerAdapter container = tabViews.get(index);
        if (container == null) {
            container = new ContainerAdapter(engine);
            container.setAttached(true);

            RecyclerViewFactory viewFactory = engine.getRecyclerViewFactory();
            DXContainerFlags flags = new DXContainerFlags();
            // Every newly created tab list is requested from the factory with forceRefresh set.
            flags.setForceRefresh(true);
            RecyclerView listView = viewFactory.createRecyclerView(engine.getContext(), flags);
            container.init(engine.getContext(), listView, tabKey, dataSource, index);

            ContainerEngine itemEngine = getEngine().getContainerEngine();
            // Render data and tab titles are bound once, when the tab is created; later calls for
            // the same index return the cached adapter without rebinding.
            container.bindData(itemEngine.getRenderData(), itemEngine.getTabTitles());

            tabViews.put(index, container);
        }
        return container;
    }

    private void bindDataListener() {
        if (!getEngine().isListenerDisabled()) {
            TabDataListener listener = new TabDataListener(this);
            dataSource.addListener(listener);
        }
    }


    /**
     * Adapters are destroyed but stay in tabViews, so later lookups by index still return them.
     */
    void destroyAll() {
        for (int i = 0; i < tabViews.size(); i++) {
            ContainerAdapter container = tabViews.valueAt(i);
            if (container != null) {
                container.destroy();
            }
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    void lockViewPager() {
        if (viewPager != null) {
            // Only marks the pager; the renotify, reselect and rebind happen on its next setData
            // call.
            viewPager.setPendingRefresh(true);
        }
    }

    void refreshAll() {
        for (int i = 0; i < tabViews.size(); i++) {
            ContainerAdapter container = tabViews.valueAt(i);
            container.refresh();
        }
    }

    DXContainerViewPager getViewPager() {
        return viewPager;
    }

    void setViewPager(DXContainerViewPager viewPager) {
        this.viewPager = viewPager;
    }

    ContainerModel getTabData(int index) {
        ContainerAdapter adapter = tabViews.get(index);
        if (adapter != null) {
            return adapter.getData();
        }
        return null;
    }

    DXContainerBaseLayoutManager getLayoutManager(int index) {
        ContainerAdapter adapter = tabViews.get(index);
        if (adapter != null) {
            return adapter.getLayoutManager();
        }
        return null;
    }

    void resetScrollAll() {
        for (int i = 0; i < tabViews.size(); i++) {
            ContainerAdapter container = tabViews.valueAt(i);
            container.setScroll(0,0);
        }
    }
}
