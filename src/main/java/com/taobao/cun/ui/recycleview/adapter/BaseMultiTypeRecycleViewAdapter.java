/*
 * Adapts a list of AdapterItem objects to a RecyclerView in which each item chooses its own view
 * type and binder. getItemViewType reads the type from the item, onCreateViewHolder passes that
 * type to the ViewHolderFactory, and onBindViewHolder finds or lazily creates one ItemViewProvider
 * per type to fill the holder. When an ItemClickCallback is set, binding tags each item view with
 * its holder and attaches the shared ItemClickHandler, which reads that tag back to report clicks.
 * Most methods first hand the call to a non-null $ipChange and return its result.
 */
package com.taobao.cun.ui.recycleview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.util.CunLogger;

import java.util.List;
import java.util.Locale;

import unnamed.AdapterItem;
import unnamed.ItemViewProvider;
import unnamed.ViewHolderFactory;

public abstract class BaseMultiTypeRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static transient volatile IpChange $ipChange;

    /**
     * 用于在itemView上存放ViewHolder的tag key
     */
    private static final int viewTagKey = ResourceIds.IdRes2.uikit_extendedrecycleview_item_vh_tagkey;

    /**
     * The click handler uses this key to read back the holder that onBindViewHolder stored on the
     * item view.
     */
    public static int getTagKey() {
        IpChange ipChange = $ipChange;
        // When $ipChange is non-null, ipc$dispatch replaces the body below and its result is
        // returned instead.
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
        return viewTagKey;
    }

    public final Context context;
    public final Resources resources;
    public final LayoutInflater layoutInflater;
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private final List<? extends AdapterItem> items;
    /**
     * One provider per view type, filled lazily during binding and never removed.
     */
    private final SparseArray<ItemViewProvider> childViewProviders;
    private final ViewHolderFactory viewHolderFactory;
    /**
     * One handler serves every item view; it finds the clicked item through the view tag rather
     * than a stored position.
     */
    private final BaseMultiTypeRecycleViewAdapter.ItemClickHandler clickHandler = new ItemClickHandler();
    public ItemClickCallback itemClickListener;

    public BaseMultiTypeRecycleViewAdapter(@NonNull Context context, @NonNull List<? extends AdapterItem> items, @NonNull ViewHolderFactory viewHolderFactory) {
        this.context = context;
        this.resources = context.getResources();
        this.layoutInflater = LayoutInflater.from(context);
        this.items = items;
        this.viewHolderFactory = viewHolderFactory;
        this.childViewProviders = new SparseArray<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }

        return viewHolderFactory.createViewHolder(layoutInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = items.get(position);
        // Providers are keyed by view type alone, so items sharing a type must share a provider
        // class, because only the first bound item's class is instantiated. For example, types 1
        // and 2 create at most two providers, however many items bind.
        ItemViewProvider childViewProvider = childViewProviders.get(item.getViewType());
        if (childViewProvider == null) {
            try {
                // newInstance needs an accessible no-arg constructor. Any failure here, a failed
                // cast included, is logged and rethrown as IllegalStateException naming the class.
                childViewProvider = (ItemViewProvider) item.getViewProviderClass().newInstance();
                childViewProviders.put(item.getViewType(), childViewProvider);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                throw new IllegalStateException(String.format(Locale.US, "Plz set correct childViewProviderClass %s", item.getViewProviderClass().getSimpleName()));
            }
        }

        childViewProvider.bindViewHolder(BaseMultiTypeRecycleViewAdapter.this, holder, item, position);

        // Wiring happens only while a callback is set, so set it before items bind. Holders bound
        // earlier stay unwired until they are rebound.
        if (itemClickListener != null) {
            // Stores the holder under the tag key so the shared handler can map the clicked view
            // back to it.
            holder.itemView.setTag(viewTagKey, holder);
            holder.itemView.setOnClickListener(clickHandler);
            holder.itemView.setOnLongClickListener(clickHandler);
        }

    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }

        AdapterItem item = items.get(position);
        return item.getViewType();
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/adapter/BaseMultiTypeRecycleViewAdapter$b;)V", new Object[]{this, itemClickListener});
            return;
        }

        this.itemClickListener = itemClickListener;
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(BaseMultiTypeRecycleViewAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/cun/ui/recycleview/adapter/BaseMultiTypeRecycleViewAdapter"));
    }

    public interface ItemClickCallback {
        void onItemClick(RecyclerView parent, View view, RecyclerView.ViewHolder itemHolder, int position);

        boolean onItemLongClick(RecyclerView parent, View ImageView, RecyclerView.ViewHolder itemHolder, int position);
    }

    public class ItemClickHandler implements View.OnClickListener, View.OnLongClickListener {
        private ItemClickHandler() {}

        @Override
        public void onClick(View v) {
            // Checks AdapterStateHolder.$ipChange, not the adapter's own field.
            IpChange ipChange = AdapterStateHolder.$ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            // The cast of the parent assumes the item view sits directly inside the RecyclerView.
            // getLayoutPosition gives the position as laid out at click time.
            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag(BaseMultiTypeRecycleViewAdapter.getTagKey());
            if (itemClickListener != null) {
                RecyclerView rv = (RecyclerView) vh.itemView.getParent();
                itemClickListener.onItemClick(rv, vh.itemView, vh, vh.getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            IpChange ipChange = AdapterStateHolder.$ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v});
            }

            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag(BaseMultiTypeRecycleViewAdapter.getTagKey());
            if (itemClickListener != null) {
                RecyclerView rv = (RecyclerView) vh.itemView.getParent();
                return itemClickListener.onItemLongClick(rv, vh.itemView, vh, vh.getLayoutPosition());
            }

            // With no callback, the long click is left unconsumed.
            return false;
        }

    }
}
