/*
 * Binds typed component records to a RecyclerView and creates each holder through a factory chosen
 * by the record's type string. getItemViewType turns type strings into indexes in the order they
 * are first seen, and onCreateViewHolder turns the index back into the string to pick a factory,
 * checking local registrations before ComponentEngine. Binding stores the RecyclerView's width on
 * the record before the holder receives it. setItemHeight changes a dynamic record's style height
 * and refreshes the whole list.
 */
package com.taobao.cun.ui.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.DynamicComponentData;
import com.taobao.cun.ui.dynamic.framework.BaseViewHolder;
import com.taobao.cun.ui.dynamic.framework.EmptyDynamicViewHolder;
import com.taobao.cun.ui.dynamic.provider.ViewHolderFactory;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.RuntimeConfig;

public class RecycleViewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as a list this adapter owns. After assignComponents it is the caller's own list, and
     * setComponents and addComponents then change that list.
     */
    private List<ComponentDataWrapper> components = new ArrayList<>();
    /**
     * A string's index here is its view type number. onCreateViewHolder relies on getItemViewType
     * having already added the string.
     */
    private ArrayList<String> viewTypes = new ArrayList<>();
    private HashMap<String, Class<? extends ViewHolderFactory>> providerClasses = new HashMap<>();
    private RecyclerView recyclerView;

    private static final String TAG = "RecycleViewAdapter";

    public RecycleViewAdapter(Context context,RecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setComponents(List<ComponentDataWrapper> components){
        this.components.clear();
        if(components!=null){
            this.components.addAll(components);
        }

        notifyDataSetChanged();
    }

    /**
     * Uses the given list itself rather than a copy and does not refresh. A null list is ignored,
     * except in debug runs, where it throws.
     */
    public void assignComponents(List<ComponentDataWrapper> data){
        if(data!=null){
            this.components = data;
        }else if(RuntimeConfig.isDebugRunning()){
            throw new IllegalArgumentException("the parameter of data shouldn't be null");
        }
    }

    public void addComponents(List<ComponentDataWrapper> components){
        if(components!=null){
            this.components.addAll(components);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return components!=null?components.size():0;
    }

    public List<ComponentDataWrapper> getComponents(){
        return components;
    }

    @Override
    public int getItemViewType(int position) {
        String type = components.get(position).getType();
        // Example: rows typed A, B, A return 0, 1, 0, and createComponentViewHolder later turns
        // view type 1 back into B.
        int index =  viewTypes.indexOf(type);
        if(index>=0){
            return index;
        }else{
            viewTypes.add(type);
            return viewTypes.size()-1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createComponentViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts every holder to BaseViewHolder, the type that createComponentViewHolder returns.
        bindViewHolder((BaseViewHolder)holder,position);
    }

    public BaseViewHolder createComponentViewHolder(ViewGroup parent,int viewType) {
        String type = viewTypes.get(viewType);
        ViewHolderFactory provider = createProvider(type);
        CunLogger.debug(TAG, "onCreateViewHolder type: " + type);
        BaseViewHolder holder = null;
        // A missing factory or a null holder falls back to EmptyDynamicViewHolder, so RecyclerView
        // always receives a holder.
        if (provider == null) {
            CunLogger.error(TAG, "provider is null,viewType = " + type);
            return new EmptyDynamicViewHolder(parent);
        }

        holder = provider.createViewHolder(context,parent);
        if (holder == null) {
            CunLogger.error(TAG, "holder is null,viewType = " + type);
            return new EmptyDynamicViewHolder(parent);
        }

        return holder;
    }

    /**
     * 给holder绑定数据
     */
    public void bindViewHolder(BaseViewHolder holder, int index) {
        CunLogger.debug(TAG, "onBindViewHolder " + holder.getClass().getSimpleName() + " position: " + index);
        // The width is written onto the record before bind, and no ViewPosition is passed, unlike
        // in ComponentAdapter.
        components.get(index).setContainerWidth(recyclerView.getWidth());
        holder.bind(index, components.get(index),null);
    }

    public void registerProvider(String type, Class<? extends ViewHolderFactory> providerClass) {
        providerClasses.put(type, providerClass);
    }

    public void unregisterProvider(String type) {
        providerClasses.remove(type);
    }

    private int getViewTypeCount() {
        return ComponentEngine.providerCount() + providerClasses.size();
    }

    /**
     * 先在本地注册的类型进行查找
     */
    private ViewHolderFactory createProvider(String type) {
        // Each call creates a new factory through its no-argument constructor; a failure is logged
        // and returns null.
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
    /***
     * 更新指定view的高度。主要工作： 1. 更新数据对应的高度 2.刷新列表
     */
    public void setItemHeight(int itemPosition, float height) {
        // An out-of-range position, such as 5 in a 5-row list, returns without change, as does a
        // record whose data is not DynamicComponentData.
        if (components == null || components.size() <= itemPosition) {
            return;
        }

        if (!(components.get(itemPosition).getData() instanceof DynamicComponentData)) {
            return;
        }

        DynamicComponentData itemData = (DynamicComponentData) components.get(itemPosition).getData();
        // When the record has no style, nothing changes and the list is not refreshed.
        if (itemData.style != null) {
            itemData.style.height = height;
            notifyDataSetChanged();
        }
    }
}
