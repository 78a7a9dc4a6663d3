/*
 * Binds a list of typed component records to a ListView and builds each row's view through a
 * factory chosen by the record's type string. The constructor installs this object as both adapter
 * and scroll listener, so scroll events reach an optional outside listener first and then the
 * ScrollHelper. getItemViewType numbers the type strings in the order they are first seen, and
 * getView uses the type to build a holder, stores the holder as the view's tag and binds the
 * record. Row views that implement LifecycleListener are collected, and the dispatcher from
 * getLifeCycleDispatcher forwards onCreate through onStop to them.
 */
package com.taobao.cun.ui.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.framework.ComponentHolder;
import com.taobao.cun.ui.dynamic.framework.EmptyDynamicViewHolder;
import com.taobao.cun.ui.dynamic.framework.ViewPosition;
import com.taobao.cun.ui.dynamic.provider.ViewHolderFactory;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LifecycleListener;
import unnamed.ScrollHelper;

public class ComponentAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
                                              AbsListView.RecyclerListener,
                                              ViewPosition {
    private Context context;
    private ListView listView;

    private ScrollHelper scrollHelper;
    private AbsListView.OnScrollListener scrollListener;

    private ArrayList<ComponentDataWrapper> items = new ArrayList<>();
    /**
     * Type strings in the order they were first seen. A string's index is the view type number
     * handed to the ListView, and entries are only appended here, so existing numbers stay the
     * same.
     */
    private ArrayList<String> viewTypes = new ArrayList<>();
    /**
     * Factory classes registered on this adapter; createProvider checks these before
     * ComponentEngine.
     */
    private HashMap<String, Class<? extends ViewHolderFactory>> providerClasses = new HashMap<>();

    /**
     * Row views that also implement LifecycleListener, each added once as getView creates it;
     * nothing here removes them.
     */
    private List<LifecycleListener> lifeCycleViews = new ArrayList<>();

    /**
     * Value returned by getPosition for the ViewPosition interface; callers set it through
     * setOffset.
     */
    private int offset = 0;

    private static final String TAG = "ComponentAdapter";

    public  ComponentAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.scrollHelper = new ScrollHelper();

        this.listView.setAdapter(this);
        // Because the adapter is the list's scroll listener, a listener passed to
        // setScrollListener gets its events through this adapter rather than directly from the
        // list.
        this.listView.setOnScrollListener(this);
    }

    private LifecycleListener lifeCycleDispatcher = null;

    /**
     * Creates the dispatcher on the first call and returns that same instance on every later call.
     */
    public LifecycleListener getLifeCycleDispatcher(){
        if(lifeCycleDispatcher == null){
            lifeCycleDispatcher = new LifeCycleDispatcher();
        }
        return lifeCycleDispatcher;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The outside listener, if one is set, runs before the ScrollHelper.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        scrollHelper.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        scrollHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).getData();
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Engine providers plus local registrations. ListView needs every value from
        // getItemViewType to be below this count; for example, 3 engine and 2 local providers
        // allow types 0 to 4.
        return computeViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position).getType();
        // Example: rows typed A, B, A return 0, 1, 0, and viewTypes ends as [A, B].
        int index = viewTypes.indexOf(type);
        if (index >= 0) {
            return index;
        } else {
            viewTypes.add(type);
            return viewTypes.size() - 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ComponentHolder holder = null;
        ComponentDataWrapper data = items.get(position);
        // A new holder is built only when no recycled view is offered; a recycled view already
        // carries its holder as its tag.
        if (convertView == null) {
            ViewHolderFactory provider = createProvider(data.getType());
            if (provider == null) {
                CunLogger.error(TAG, "provider null,type = " + data.getType());
            }

            // If the factory is missing or returns no holder, an EmptyDynamicViewHolder takes its
            // place so the row still has a view.
            holder = provider == null ? null : provider.createViewHolder(context,parent);
            if (holder == null) {
                CunLogger.error(TAG, "holder null,type == " + data.getType());
                holder = new EmptyDynamicViewHolder(parent);
            }
            view = holder.getView();
            // Existing layout params are wrapped in AbsListView.LayoutParams, the type ListView
            // uses for its children. A view with no params gets full width and wrapped height.
            if (view.getLayoutParams() != null) {
                view.setLayoutParams(new AbsListView.LayoutParams(view.getLayoutParams()));
            } else {
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            }
            view.setTag(holder);

            // The contains check stops the same view from being registered twice.
            if (view instanceof LifecycleListener && !lifeCycleViews.contains(view)){
                lifeCycleViews.add((LifecycleListener) view);
                CunLogger.debug(TAG,"add ICunPageLifeCycle,view = " + view.toString());
            }

        } else {
            view = convertView;
            holder = (ComponentHolder) view.getTag();
        }
        // The list's current width is stored on the record before binding so the holder can size
        // from it, and the adapter is passed in as the ViewPosition.
        data.setContainerWidth(parent.getWidth());
        holder.bind(position, data,this);

        return view;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Reads the holder that getView stored as the tag and lets it release its state.
        ComponentHolder holder = (ComponentHolder) view.getTag();

        holder.recycle();
    }

    /**
     * Replaces the rows with the entries of the given list, or clears them when the list is null,
     * then refreshes the list view.
     */
    public void setItems(List<ComponentDataWrapper> components) {
        items.clear();
        if (components != null) {
            items.addAll(components);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without calling notifyDataSetChanged, so the caller must refresh the list before the
     * new rows appear.
     */
    public void addItems(List<ComponentDataWrapper> components) {
        if(components!=null){
            items.addAll(components);
        }
    }

    /**
     * Returns the backing list itself, so changing it changes the adapter's rows.
     */
    public List<ComponentDataWrapper> getItems() {
        return items;
    }

    @Override
    public int getPosition() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void registerProvider(String type, Class<? extends ViewHolderFactory> providerClass) {
        providerClasses.put(type, providerClass);
    }

    public void unregisterProvider(String type) {
        providerClasses.remove(type);
    }

    private int computeViewTypeCount() {
        return ComponentEngine.providerCount() + providerClasses.size();
    }

    /**
     * A local registration overrides ComponentEngine for the same type. Each call creates a new
     * factory through its no-argument constructor, and any failure is logged and returns null.
     */
    private ViewHolderFactory createProvider(String type) {
        Class<? extends ViewHolderFactory> clazz = providerClasses.get(type);
        if (clazz == null) {
            clazz = ComponentEngine.getProviderClass(type);
        }

        ViewHolderFactory provider = null;
        if (clazz != null) {
            try {
                provider = (ViewHolderFactory) clazz.newInstance();
            } catch (Exception ex) {
                CunLogger.error(TAG, "newComponentHolder error", ex);
            }
        }

        return provider;
    }

    public ScrollHelper getScrollHelper() {
        return this.scrollHelper;
    }

    /**
     * Forwards each lifecycle call to every collected row view, in the order the views were added.
     */
    public class LifeCycleDispatcher implements LifecycleListener{

        private LifeCycleDispatcher() {}

        @Override
        public void onCreate() {
            if (lifeCycleViews != null && lifeCycleViews.size() > 0){
                for (LifecycleListener view:lifeCycleViews){
                    view.onCreate();
                }
            }
        }

        @Override
        public void onStart() {
            if (lifeCycleViews != null && lifeCycleViews.size() > 0){
                for (LifecycleListener view:lifeCycleViews){
                    view.onStart();
                }
            }
        }

        @Override
        public void onResume() {
            if (lifeCycleViews != null && lifeCycleViews.size() > 0){
                for (LifecycleListener view:lifeCycleViews){
                    view.onResume();
                }
            }
        }

        @Override
        public void onPause() {
            if (lifeCycleViews != null && lifeCycleViews.size() > 0){
                for (LifecycleListener view:lifeCycleViews){
                    view.onPause();
                }
            }
        }

        @Override
        public void onStop() {
            if (lifeCycleViews != null && lifeCycleViews.size() > 0){
                for (LifecycleListener view:lifeCycleViews){
                    view.onStop();
                }
            }
        }
    }
}
