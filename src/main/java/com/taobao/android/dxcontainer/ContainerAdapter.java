package com.taobao.android.dxcontainer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRender;
import unnamed.DataBinder;
import unnamed.DataSource;
import unnamed.LoadMoreBinder;
import unnamed.LoadMoreListener;
import unnamed.LoadMoreRender;
import unnamed.Selectable;
import unnamed.TabSelector;
import unnamed.ViewTypeRegistry;

import static com.taobao.android.dxcontainer.DXContainerConstants.TAG_ENGINE_RENDER;

/**
 * Shows the children of one model (the root, or one tab) in a RecyclerView, one item view per
 * child (a section's children get one each): the view type comes from the render registered for
 * the child's container type (or its layout type), which creates and binds the view.
 */
public class ContainerAdapter {
    final ContainerEnvironment environment;
    /**
     * This is the RecyclerView's adapter; it reads the items and view types that notifyDataChanged
     * rebuilds.
     */
    final ItemAdapter adapter = new ItemAdapter();
    private final ViewTypeRegistry indexer;
    /**
     * This is the flat list shown: sections expanded into their children, with the footer model
     * last when it shows.
     */
    private final List<ContainerModel> items = new ArrayList<>();
    private final DXContainerBaseLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ContainerModel data;
    private DataBinder dataBinder;
    private SparseArray<String> stateTexts;
    private boolean attached;
    private LoadMoreListener loadMoreListener;
    private TabSelector loadMoreState;
    private ContainerModel loadMoreModel;

    ContainerAdapter(ContainerEnvironment environment) {
        this.environment = environment;
        this.indexer = new ViewTypeRegistry(environment.getRenderRegistry(),
                environment.getLayoutTypeRegistry());
        this.layoutManager = new DXContainerBaseLayoutManager(environment.getContext());
        // The adapter starts with an empty model bound to itself.
        this.data = new ContainerModel();
        this.data.bind(environment, this);
    }

    /**
     * The list shows this adapter's items; the data source is the one the caller listens to, and
     * tabIndex is null for the root list.
     */
    void init(Context context, RecyclerView recyclerView, String name, DataSource dataSource,
              Integer tabIndex) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Each init call adds one more LoadMoreScrollListener to the view.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * With a listener that shows the bottom view, the list ends in a load-more footer; when the
     * footer comes into view while no load runs and more may come, the listener is asked to load.
     */
    void setLoadMoreListener(LoadMoreListener listener, SparseArray<String> stateTexts) {
        loadMoreListener = listener;
        // The footer state starts fresh for each listener, with stateTexts as the footer texts by
        // load state.
        loadMoreState = new TabSelector(stateTexts);
        loadMoreModel = new ContainerModel();
        loadMoreModel.setKey("dxc_loadmore");
        loadMoreModel.setContainerType(LoadMoreRender.RENDER_NAME);
        // The list is rebuilt now, so the footer shows at once when the list already has items.
        notifyDataChanged();
    }

    /** Keeps the container's data binder and its footer texts by load state. */
    void bindData(DataBinder dataBinder, SparseArray<String> stateTexts) {
        this.dataBinder = dataBinder;
        this.stateTexts = stateTexts;
    }

    /** The model becomes the one shown; false for null. */
    boolean updateModel(ContainerModel model) {
        if (model == null) {
            return false;
        }
        bindModel(model);
        return true;
    }

    void bindModel(ContainerModel model) {
        data = model;
        // A new model (a refresh) may load more again, whatever the last one reached.
        if (loadMoreState != null) {
            loadMoreState.select(Selectable.STATE_IDLE);
        }
        model.bind(environment, this);
        notifyDataChanged();
    }

    ContainerModel getRootModel() {
        return data;
    }

    ContainerModel getData() {
        return data;
    }

    /** Rebuilds the item list and view types from the model and redraws the list. */
    void notifyDataChanged() {
        // Items and view types are rebuilt in full on every change.
        items.clear();
        indexer.clear();
        if (data != null && data.getChildren() != null) {
            for (ContainerModel child : data.getChildren()) {
                // A section (children, no container or layout type of its own) shows its children as rows.
                boolean section = child.getChildren() != null && TextUtils.isEmpty(child.getContainerType())
                        && TextUtils.isEmpty(child.getLayoutType());
                if (section) {
                    items.addAll(child.getChildren());
                } else {
                    items.add(child);
                }
            }
        }
        // An empty list gets no footer, and so never a load-more request.
        if (!items.isEmpty() && loadMoreListener != null && loadMoreListener.isShowBottomView()) {
            items.add(loadMoreModel);
        }
        // Types are bound in list order, so type i matches items.get(i) for getItemViewType and
        // onBindViewHolder.
        for (int i = 0; i < items.size(); i++) {
            indexer.bindPosition(i, items.get(i));
            // A negative type means no render is known. The item still shows as an empty Space,
            // and the error is recorded as EVENT_CODE_3002.
            if (indexer.getTypeAt(i) < 0) {
                Monitor.recordError(environment.getConfig().getContainerId(), items.get(i),
                        TAG_ENGINE_RENDER, DXContainerConstants.EVENT_CODE_3002,
                        "no render for model, view type " + indexer.getTypeAt(i));
            }
        }
        // The layout manager gets the new count before the adapter is notified.
        layoutManager.setItemCount(items.size());
        adapter.notifyDataSetChanged();
    }

    void refresh() {
        notifyDataChanged();
    }

    /**
     * Any range change rebuilds and redraws the whole list, as do insertRange and removeRange
     * below.
     */
    void refreshRange(int start, int count) {
        notifyDataChanged();
    }

    void insertRange(int start, int count) {
        notifyDataChanged();
    }

    void removeRange(int start, int count) {
        notifyDataChanged();
    }

    /** Redraws every item from the top. */
    void render(int scrollX, int scrollY) {
        setScroll(scrollX, scrollY);
        notifyDataChanged();
    }

    void setScroll(int x, int y) {
        if (recyclerView != null) {
            recyclerView.scrollTo(x, y);
        }
    }

    void scrollToPosition(int position, int tabIndex) {
        scrollToPosition(position, tabIndex, null);
    }

    /** Scrolls the item at position to the top; the callback gets its view. */
    void scrollToPosition(int position, int tabIndex, DXContainerViewCallback callback) {
        // Only a position whose view is laid out is scrolled to; otherwise nothing happens and the
        // callback is not called.
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        setScroll(0, view.getTop());
        if (callback != null) {
            callback.onViewReady(view);
        }
    }

    void destroy() {
        if (recyclerView != null) {
            // The list lets go of its adapter before the items and types are cleared.
            recyclerView.setAdapter(null);
        }
        items.clear();
        indexer.clear();
    }

    /** Whether the list is attached to the container's view tree. */
    void setAttached(boolean attached) {
        this.attached = attached;
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    RecyclerView getContainerView() {
        return recyclerView;
    }

    DXContainerBaseLayoutManager getLayoutManager() {
        return layoutManager;
    }

    DXContainerBaseLayoutManager getLayoutHelperManager() {
        return layoutManager;
    }

    ViewTypeRegistry getIndexer() {
        return indexer;
    }

    int getContentHeight() {
        // Returns 0 before init.
        return recyclerView != null ? recyclerView.getMeasuredHeight() : 0;
    }

    int getHeaderHeight() {
        // The list's top padding serves as the header height.
        return recyclerView != null ? recyclerView.getPaddingTop() : 0;
    }

    private BaseRender renderOf(int type) {
        // A type without a registered name, or a name without a render, gives null.
        String renderName = indexer.getTypeName(type);
        return renderName != null ? environment.getRenderRegistry().find(renderName) : null;
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The listener acts only when the footer is the last item, that is, when the bottom
            // view shows and the list is not empty.
            if (loadMoreListener == null || !loadMoreListener.isEnableLoadMore()
                    || items.isEmpty() || items.get(items.size() - 1) != loadMoreModel) {
                return;
            }
            int state = loadMoreState.getSelectedIndex();
            // No new request is made while one is loading or after the end; bindModel sets the
            // state back to idle.
            if (state == Selectable.STATE_LOADING || state == Selectable.STATE_END) {
                return;
            }
            // The footer counts as reached only when its view is laid out and is a LoadMoreBinder.
            // Each such scroll asks again unless the state is loading or end.
            View footer = layoutManager.findViewByPosition(items.size() - 1);
            if (footer instanceof LoadMoreBinder) {
                // The state gets the footer view and its model before the listener is asked to
                // load.
                loadMoreState.attach((LoadMoreBinder) footer, loadMoreModel);
                loadMoreListener.onLoadMore(loadMoreState);
            }
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** Models without a render get an empty Space, so every model still has an item view. */
    class ItemAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only positive types look up a render. Type 0 or below, or a render that makes no
            // view, gives an empty Space, so every holder has a view.
            BaseRender render = viewType > 0 ? renderOf(viewType) : null;
            View view = render != null ? render.createView(parent, indexer.getObjectKey(viewType),
                    indexer.getRenderObject(viewType)) : null;
            return new Holder(view != null ? view : new Space(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ContainerModel model = items.get(position);
            // Each item view carries its model under the dxc_expose_model tag.
            holder.itemView.setTag(ResourceIds.Ids.dxc_expose_model, model);
            int type = indexer.getTypeAt(position);
            BaseRender render = type > 0 ? renderOf(type) : null;
            // Items without a render are left unbound.
            if (render != null) {
                render.bindView(model, holder.itemView, position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return indexer.getTypeAt(position);
        }
    }
}
