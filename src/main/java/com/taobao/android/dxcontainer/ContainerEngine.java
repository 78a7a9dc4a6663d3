/*
 * Public entry point of the container. A one-time static init installs the monitor reporter and
 * the recycler factory. Each instance wraps a prepared environment with a controller for the root
 * list and a tabs module for the view pager. Registration calls are forwarded to the environment.
 * Model edits change the model tree first and then tell the owning adapter, saving and restoring
 * the layout manager's state around range updates so the scroll position holds. Footer texts,
 * topOffset and the container host are shared by binding, sizing and tab callbacks.
 * setContainerWrapper and addTabAdapter must run before the sizing and tab methods have any
 * effect.
 */
package com.taobao.android.dxcontainer;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;
import com.taobao.android.dxcontainer.vlayout.LayoutHelper;

import java.util.List;

import unnamed.BaseAction;
import unnamed.BaseRender;
import unnamed.BannerListener;
import unnamed.ComponentRender;
import unnamed.DataBinder;
import unnamed.DefaultLoadMoreTextProvider;
import unnamed.EventHandler;
import unnamed.ExposeListener;
import unnamed.LoadMoreListener;
import unnamed.LoadMoreTextProvider;
import unnamed.OffsetLayoutHelper;
import unnamed.RenderListener;
import unnamed.ThrowableUtil;

import static com.taobao.android.dxcontainer.DXContainerConstants.*;

public class ContainerEngine extends EngineHolder {
    /**
     * Process-wide flag, set only at the end of a successful init. A failed or null-config call
     * leaves it false, so a later call can retry.
     */
    private static boolean sdkInitialized;
    private ContainerController engine2;

    /**
     * Footer texts keyed by load-more state: 0 loading, 1 end, 2 empty, 3 error. Filled by
     * bindData, or lazily by setLoadMoreListener, and handed to the root adapter.
     */
    private SparseArray<String> tabTitles = new SparseArray<>();
    private DataBinder renderData;
    private DXContainerTabsModule viewController;
    private PageChangeDispatcher pagerBinder = new PageChangeDispatcher();

    //view
    ContainerHost containerWrapper;

    private ViewPager.OnPageChangeListener pageListener;
    private ViewPager.OnPageChangeListener tabIndicatorListener;

    private BannerListener bannerListener;

    /**
     * Pixels taken off the root content height when sizing the pager; see setTopOffset.
     */
    private int topOffset;

    /**
     * Starts as the config's index and can be changed by setIndex. It is only stored here and read
     * back.
     */
    private int index;

    /**
     * Attach and prepare run on the environment before the controller and tabs module are built
     * from it, so both see a prepared environment.
     */
    public ContainerEngine(Context context, ContainerConfig config) {
        super(new ContainerEnvironment(context, config));
        index = config.getIndex();
        engine.attach(this);
        engine.prepare();
        this.engine2 = new ContainerController(engine);
        this.viewController = new DXContainerTabsModule(engine);
    }

    public DXContainerTabsModule getViewController() {
        return viewController;
    }

    /**
     * Runs once per process; after a success every call returns at once. Any throwable, including
     * the one thrown for a null config, is reported under TAG_SDK_INIT with code 1. A failure
     * while reporting is swallowed, so init never throws to its caller.
     */
    public static void init(@NonNull Context context, @Nullable EngineConfig config) {
        try {
            if (sdkInitialized) {
                return;
            }
            if (config == null) {
                throw new RuntimeException();
            }
            // Missing callbacks or a missing engine are replaced by NoopLogger and
            // DefaultRecyclerFactory, so neither is null after a successful call.
            if (config.callbacks != null) {
                Monitor.setReporter(config.callbacks);
            } else {
                Monitor.setReporter(new NoopLogger());
            }
            if (config.engine != null) {
                HandlerRegistry.currentEngine = config.engine;
            } else {
                HandlerRegistry.currentEngine = new DefaultRecyclerFactory();
            }
            HandlerRegistry.initialized = config.enabled;
            sdkInitialized = true;
        } catch (Throwable e) {
            try {
                Monitor.recordError("INIT", null, TAG_SDK_INIT, 1, ThrowableUtil.format(e));
            } catch (Throwable e1) {

            }
        }
    }

    public PageChangeDispatcher getPagerBinder() {
        return pagerBinder;
    }

    /**
     * Footer texts are rebuilt on every bind from the config's provider, or the default one, so
     * the titles passed to the controller are always filled.
     */
    public void bindData(DataBinder bind) {
        renderData = bind;
        LoadMoreTextProvider provider = getConfig().getTabProvider();
        if (provider == null) {
            provider = new DefaultLoadMoreTextProvider();
        }
        fillTabTitles(provider);
        engine2.bindData(renderData, tabTitles);
    }

    /**
     * A null provider leaves existing entries as they are. SparseArray.put overwrites by key, so a
     * second call replaces all four texts rather than adding to them.
     */
    private void fillTabTitles(LoadMoreTextProvider provider) {
        if (provider != null) {
            tabTitles.put(0, provider.getLoadingText());
            tabTitles.put(1, provider.getEndText());
            tabTitles.put(3, provider.getErrorText());
            tabTitles.put(2, provider.getEmptyText());
        }
    }

    /**
     * The listener hears when the root list's load-more footer comes into view; the footer texts
     * are the bound ones, else the config's provider's.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        // Texts are filled here only when nothing has been bound yet; after bindData the bound
        // ones are kept.
        if (tabTitles.size() == 0) {
            LoadMoreTextProvider provider = getConfig().getTabProvider();
            fillTabTitles(provider != null ? provider : new DefaultLoadMoreTextProvider());
        }
        engine2.getLayoutAdapter().setLoadMoreListener(listener, tabTitles);
    }

    public boolean attachEvent(long id, BaseAction action) {
        return engine.attachEvent(id, action);
    }

    public void attachHandler(long eventId, EventHandler eventHandler) {
        engine.attachHandler(eventId, eventHandler);
    }

    public void attachWidget(long widgetId, com.taobao.android.dinamicx.widget.ae factory) {
        this.engine.attachWidget(widgetId, factory);
    }

    public void attachDataListener(String eventName, BaseRender baseComponentRender) {
        engine.attachDataListener(eventName, baseComponentRender);
    }

    public void attachActionListener(String eventName, ComponentRender baseComponentRender) {
        engine.attachActionListener(eventName, baseComponentRender);
    }

    public void attachBinder(long compId, DataBinder dataBinder) {
        this.engine.attachBinder(compId, dataBinder);
    }

    public void attachRenderListener(String eventName, RenderListener baseComponentRender) {
        engine.attachRenderListener(eventName, baseComponentRender);
    }

    /**
     * The pager is locked after the dispatch whether or not the dispatch succeeded, and the
     * dispatch result is returned.
     */
    public boolean addModel(ContainerModel m) {
        boolean r = engine2.dispatchModel(m);
        viewController.lockViewPager();
        return r;
    }

    public ContainerModel getRootModel() {
        return engine2.getLayoutAdapter().getRootModel();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    DataBinder getRenderData() {
        return renderData;
    }

    SparseArray<String> getTabTitles() {
        return tabTitles;
    }

    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    ViewPager.OnPageChangeListener getPageListener() {
        return pageListener;
    }

    /**
     * The listener is always stored. It is pushed to the pager only if a pager is attached at this
     * moment.
     */
    public void setTabIndicatorListener(ViewPager.OnPageChangeListener tabIndicatorListener) {
        this.tabIndicatorListener = tabIndicatorListener;
        if (viewController.getViewPager() != null && tabIndicatorListener != null) {
            viewController.getViewPager().setTabIndicator(tabIndicatorListener);
        }
    }

    ViewPager.OnPageChangeListener getTabIndicatorListener() {
        return tabIndicatorListener;
    }


    /**
     * A null pager is ignored. Otherwise the tabs module, pagerBinder and a ViewPagerPageListener,
     * which reports selected children to the container host, all get the same pager.
     */
    void addTabAdapter(DXContainerViewPager p) {
        if (p != null) {
            viewController.setViewPager(p);
            p.addOnPageChangeListener(new ViewPagerPageListener(this, p));
            pagerBinder.setViewPager(p);
        }
    }


    /**
     * Example: a content height of 2000 and a topOffset of 100 give 1900.
     */
    public int getHeightAfterOffset() {
        return engine2.getLayoutAdapter().getContentHeight() - topOffset;
    }

    ContainerHost getContainerWrapper() {
        return containerWrapper;
    }

    /**
     * Without a container host, only the offset is stored. Otherwise the host's top height is the
     * offset plus the header height, e.g. 100 + 300 = 400. The pager's existing layout params are
     * then given getHeightAfterOffset as their height, changed in place.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        if (containerWrapper != null) {
            int topHeight = this.topOffset + engine2.getLayoutAdapter().getHeaderHeight();
            containerWrapper.setTopHeight(topHeight);
            if (viewController.getViewPager() != null) {
                ViewGroup.LayoutParams layoutParams = viewController.getViewPager()
                        .getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = getHeightAfterOffset();
                }
            }
        }
    }

    /**
     * A null source is checked first (4000), then a null target (4001). On success, source is
     * added as a child of target and target's whole adapter is notified.
     */
    public boolean addModelTo(ContainerModel source, ContainerModel target) {
        if (source == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4000, MSG_ADD_MODEL_NOT_EXIST);
            return false;
        }
        if (target == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4001, MSG_ADD_TARGET_MODEL_NOT_EXIST);
            return false;
        }
        target.addChild(source);
        target.getAdapter().notifyDataChanged();
        return true;
    }

    public boolean addModelTo(ContainerModel source, String targetId) {
        ContainerModel target = getRootModelById(targetId);
        return addModelTo(source, target);
    }

    /**
     * Adds each child of source to target; source itself is not added. Checks run in order: null
     * source (4012), null child list (4014), null target (4013). An empty child list passes and
     * only triggers the notify.
     */
    public boolean appendModels(ContainerModel source, ContainerModel target) {
        if (source == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4012, MSG_APPEND_MODEL_NOT_EXIST);
            return false;
        }
        if (source.getChildren() == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4014, MSG_APPEND_MODEL_NO_CHILD);
            return false;
        }
        if (target == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4013, MSG_APPEND_PARENT_NOT_EXIST);
            return false;
        }
        for (ContainerModel it : source.getChildren()) {
            target.addChild(it);
        }
        target.getAdapter().notifyDataChanged();
        return true;
    }

    public boolean appendModels(ContainerModel source, String targetId) {
        ContainerModel target = getRootModelById(targetId);
        return appendModels(source, target);
    }

    /**
     * The position comes from the model's own engine. -1 means the model is not indexed, and the
     * method returns false without a report. Only the one item at that position (DEFAULT_COUNT) is
     * refreshed, between saving and restoring the layout manager state, so the list stays where it
     * was.
     */
    public boolean updateModel(ContainerModel source) {
        if (source == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4008, MSG_UPDATE_MODEL_NOT_EXIST);
            return false;
        }
        if (source.getEngine() == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4009, MSG_UPDATE_MODEL_ENGINE_IS_NULL);
            return false;
        }
        int index = source.getEngine().getPositionById(source.getId());
        if (index != -1) {
            source.prepareUpdate();
            RecyclerView recyclerView = source.getAdapter().getRecyclerView();
            Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
            source.getAdapter().refreshRange(index, DEFAULT_COUNT);
            recyclerView.getLayoutManager().onRestoreInstanceState(state);
            return true;
        }
        return false;
    }

    /**
     * index is used both as the child slot in target and as the adapter position passed to
     * notifyInserted.
     */
    public boolean insertModel(ContainerModel source, int index, ContainerModel target) {
        if (source == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4002, MSG_INSERT_MODEL_NOT_EXIST);
            return false;
        }
        if (target == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4003, MSG_INSERT_TARGET_MODEL_NOT_EXIST);
            return false;
        }
        target.insertChild(source, index);
        notifyInserted(index, target, DEFAULT_COUNT);
        return true;
    }

    public boolean insertModels(List<ContainerModel> sources, int index, ContainerModel target) {
        if (sources == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4004, MSG_INSERT_MODELS_NOT_EXIST);
            return false;
        }
        if (target == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4003, MSG_INSERT_TARGET_MODEL_NOT_EXIST);
            return false;
        }
        // An empty list is reported (4005) only after target passes its null check, so an empty
        // list with a null target reports 4003.
        if (sources.size() < 1) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4005, MSG_INSERT_MODELS_NO_CHILD);
            return false;
        }
        // Children go in at consecutive slots to keep their order: sources A, B and C at index 2
        // land at 2, 3 and 4.
        for (int i = 0; i < sources.size(); i++) {
            target.insertChild(sources.get(i), index + i);
        }
        notifyInserted(index, target, sources.size());
        return true;
    }

    public boolean insertModel(ContainerModel source, int index, String targetId) {
        ContainerModel target = getRootModelById(targetId);
        return insertModel(source, index, target);
    }

    /**
     * Marks the adapter attached, shifts the matching helpers, then inserts count items at index
     * while preserving the scroll state.
     */
    private void notifyInserted(int index, ContainerModel target, int count) {
        ContainerAdapter adapter = target.getAdapter();
        adapter.setAttached(true);
        List<LayoutHelper> helpers = adapter.getLayoutHelperManager().getHelpers();
        int size = helpers.size();
        // shift the offset of the layout helper whose range covers the inserted position
        for (int i = 0; i < size; i++) {
            LayoutHelper h = helpers.get(i);
            int start = (int) h.getRange().getLower();
            int end = (int) h.getRange().getUpper();
            // Ranges are inclusive at both ends, and every matching OffsetLayoutHelper gets index
            // minus its start. For example, a range of 5 to 9 with an insert at 7 gives an offset
            // of 2.
            if (start <= index && index <= end) {
                if (h instanceof OffsetLayoutHelper) {
                    ((OffsetLayoutHelper) h).setOffset(index - start);
                }
            }
        }
        RecyclerView recyclerView = adapter.getRecyclerView();
        Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
        adapter.insertRange(index, count);
        recyclerView.getLayoutManager().onRestoreInstanceState(state);
    }

    /**
     * The id lookup reports 4015 for an empty id, and the null result then also reports 4006.
     */
    public boolean removeModel(String targetId) {
        ContainerModel target = getRootModelById(targetId);
        return removeModel(target);
    }

    public boolean removeModel(ContainerModel target) {
        if (target == null) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4006, MSG_REMOVE_MODEL_NOT_EXIST);
            return false;
        }

        // A model not found in its engine's index returns false without a report and without being
        // detached.
        int index = target.getEngine().getPositionById(target.getId());
        if (index == -1) {
            return false;
        }
        // Detaching and marking the adapter unattached happen before the range removal. Exactly
        // one item is removed at index, with the same helper offset rule and scroll-state save and
        // restore as notifyInserted.
        target.detach();
        ContainerAdapter adapter = target.getAdapter();
        adapter.setAttached(false);

        List<LayoutHelper> helpers = adapter.getLayoutHelperManager().getHelpers();
        int size = helpers.size();
        for (int i = 0; i < size; i++) {
            LayoutHelper h = helpers.get(i);
            int start = (int) h.getRange().getLower();
            int end = (int) h.getRange().getUpper();
            if (start <= index && index <= end) {
                if (h instanceof OffsetLayoutHelper) {
                    ((OffsetLayoutHelper) h).setOffset(index - start);
                }
            }
        }
        RecyclerView recyclerView = adapter.getRecyclerView();
        Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
        adapter.removeRange(index, 1);
        recyclerView.getLayoutManager().onRestoreInstanceState(state);
        return true;
    }

    /**
     * Notifies the root adapter first, then refreshes every tab.
     */
    public void reload() {
        engine2.getLayoutAdapter().notifyDataChanged();
        viewController.refreshAll();
    }


    /**
     * container must be non-null because it is used right away. It receives the root RecyclerView
     * and the environment's expose tracker.
     */
    public void setContainerWrapper(ContainerHost container) {
        if (HandlerRegistry.isInitialized()) {
            Monitor.logDebug("setContainerWrapper");
        }
        containerWrapper = container;
        containerWrapper.setRoot(getRootView());
        containerWrapper.setDXContainerExposeManager(getEngine().getExposeTracker());
    }

    public ContainerModel getModelAt(int index) {
        return viewController.getTabData(index);
    }

    public DXContainerBaseLayoutManager getLayoutManager(int index) {
        return viewController.getLayoutManager(index);
    }

    /**
     * Returns -1 and reports 4019 when no pager has been added; otherwise returns the pager's
     * current item.
     */
    public int getCurrentTabIndex() {
        if (viewController.getViewPager() != null) {
            return viewController.getViewPager().getCurrentItem();
        } else {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_RENDER,
                    ENGINE_ERROR_4019, MSG_GET_CURRENT_TAB_INDEX_VIEW_PAGER_NULL);
            return -1;
        }
    }

    /**
     * False means no pager is attached yet and nothing was selected.
     */
    public boolean selectTab(int index) {
        if (viewController.getViewPager() != null) {
            viewController.getViewPager().setCurrentItem(index);
            return true;
        }
        return false;
    }

    public boolean selectTabSmooth(int index, boolean isSmooth) {
        if (viewController.getViewPager() != null) {
            viewController.getViewPager().setCurrentItem(index, isSmooth);
            return true;
        }
        return false;
    }

    /**
     * A null or empty tag reports 4016 and returns null, not an empty list. Otherwise the search
     * starts at the environment's root model.
     */
    public List<ContainerModel> findModelsByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4016, MSG_MODEL_TAG_EMPTY);
            return null;
        }
        return getEngine().getRootModel().findModelsByTag(tag);
    }

    /**
     * A null or empty id reports 4015 and returns null. Otherwise the lookup is the root model's
     * findModelById.
     */
    public ContainerModel getRootModelById(String id) {
        if (TextUtils.isEmpty(id)) {
            Monitor.recordError(getConfig().getContainerId(), null, TAG_ENGINE_MODEL,
                    ENGINE_ERROR_4015, MSG_MODEL_ID_EMPTY);
            return null;
        }
        return getEngine().getRootModel().findModelById(id);
    }

    public ViewGroup getRootView() {
        return engine2.getLayoutAdapter().getRecyclerView();
    }

    /**
     * The listener goes to the root layout helper manager, and a copy is kept only for
     * getBannerListener.
     */
    public void setBannerListener(BannerListener listener) {
        engine2.getLayoutAdapter().getLayoutHelperManager().setBannerListener(listener);
        this.bannerListener = listener;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void addPageListener(ChildViewListener listener) {
        this.pagerBinder.setListener(listener);
    }

    /**
     * An empty id traces as follows: getRootModelById reports 4015 and returns null, then 4010 is
     * reported and -1 returned. For a found model, its adapter's indexer gives the position; -1
     * there is reported as 4011 but still returned.
     */
    public int getPositionById(String id) {
        ContainerModel m = getRootModelById(id);
        if (m == null) {
            Monitor.recordError(getConfig().getContainerId(), null,
                    TAG_ENGINE_MODEL, ENGINE_ERROR_4010, MSG_GET_POSITION_BY_MODEL_ID_MODEL_NULL);
            return -1;
        }
        int position = m.getAdapter().getIndexer().getPositionById(id);
        if (position == -1) {
            Monitor.recordError(getConfig().getContainerId(), null,
                    TAG_ENGINE_MODEL, ENGINE_ERROR_4011,
                    MSG_GET_POSITION_BY_MODEL_ID_POSITION_INVALID);
        }
        return position;

    }

    public void selectFirstTab() {
        refreshTab(0);
    }

    /**
     * The scroll of all tabs is reset before the root list is scrolled to position 0 for tabIndex.
     * selectFirstTab is this call with tab 0.
     */
    public void refreshTab(int tabIndex) {
        viewController.resetScrollAll();
        scrollToPosition(0, tabIndex);
    }

    public void scrollToPosition(final int position, final int tabIndex) {
        scrollToPosition(getRootModel(), position, tabIndex);
    }

    public void scrollToPosition(final int position, final int tabIndex,
                                 DXContainerViewCallback callback) {
        scrollToPosition(getRootModel(), position, tabIndex, callback);
    }

    public void scrollToPosition(ContainerModel m, int position, final int tabIndex,
                                 DXContainerViewCallback callback) {
        m.getAdapter().scrollToPosition(position, tabIndex, callback);
    }

    /**
     * The string is used as a model id. A failed lookup ends at the null check of the overload
     * below, so nothing scrolls.
     */
    public void scrollToPosition(String tag, int position, final int tabIndex) {
        scrollToPosition(getRootModelById(tag), position, tabIndex);
    }

    /**
     * A null model is ignored.
     */
    public void scrollToPosition(ContainerModel m, int position, final int tabIndex) {
        if (m == null) {
            return;
        }
        m.getAdapter().scrollToPosition(position, tabIndex);
    }

    /**
     * Observers are held by the environment's expose tracker, which setContainerWrapper also
     * passes to the host.
     */
    public void addObserver(ExposeListener listener) {
        getEngine().getExposeTracker().addListener(listener);
    }

    public void removeObserver(ExposeListener listener) {
        getEngine().getExposeTracker().removeListener(listener);
    }
}
