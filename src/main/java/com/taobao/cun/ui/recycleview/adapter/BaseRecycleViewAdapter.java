/*
 * Base adapter whose subclasses create holders and fill them through bindItem, while click and
 * long-click wiring is done here. onBindViewHolder is final: it calls bindItem and then, if an
 * ItemClickCallback is set, tags the item view with its holder and attaches the shared
 * ItemClickHandler. That handler reads the tag back to report the clicked holder and its layout
 * position.
 */
package com.taobao.cun.ui.recycleview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ResourceIds;

public abstract class BaseRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static transient volatile IpChange $ipChange;

    /**
     * 用于在itemView上存放ViewHolder的tag key
     */
    private static final int viewTagKey = ResourceIds.IdRes2.uikit_extendedrecycleview_item_vh_tagkey;

    public static int getTagKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
        return viewTagKey;
    }

    public final Context context;
    public final Resources resources;
    public final LayoutInflater layoutInflater;
    private final BaseRecycleViewAdapter<VH>.ItemClickHandler clickHandler = new ItemClickHandler();
    public ItemClickCallback<VH> itemClickListener;

    public BaseRecycleViewAdapter(@NonNull Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Final so that subclasses cannot skip the click wiring; they override bindItem instead.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }

        // bindItem runs first, so any click listeners it sets on itemView are replaced whenever a
        // callback is set.
        bindItem(holder, position);
        // Listeners are attached only while a callback is set, so set it before binding. Holders
        // bound earlier stay unwired until they are rebound.
        if (itemClickListener != null) {
            holder.itemView.setTag(viewTagKey, holder);
            holder.itemView.setOnClickListener(clickHandler);
            holder.itemView.setOnLongClickListener(clickHandler);
        }

    }

    /**
     * Fills the holder for the given adapter position. It is called on every bind, including
     * rebinds of recycled holders.
     */
    public abstract void bindItem(VH holder, int position);

    public void setItemClickListener(ItemClickCallback<VH> itemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/recycleview/adapter/BaseRecycleViewAdapter$b;)V", new Object[]{this, itemClickListener});
            return;
        }

        this.itemClickListener = itemClickListener;
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(BaseRecycleViewAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/cun/ui/recycleview/adapter/BaseRecycleViewAdapter"));
    }

    public interface ItemClickCallback<VH extends RecyclerView.ViewHolder> {
        void onItemClick(RecyclerView parent, View view, VH itemHolder, int position);

        boolean onItemLongClick(RecyclerView parent, View ImageView, VH itemHolder, int position);
    }

    public class ItemClickHandler implements View.OnClickListener, View.OnLongClickListener {
        private ItemClickHandler() {}

        @Override
        public void onClick(View v) {
            // Checks AdapterIpHolder.$ipChange, not the adapter's own field, before handling the
            // click.
            IpChange ipChange = AdapterIpHolder.$ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag(BaseRecycleViewAdapter.getTagKey());
            if (itemClickListener != null) {
                RecyclerView rv = (RecyclerView) vh.itemView.getParent();
                // Passes getLayoutPosition, the laid-out position at click time. The cast of the
                // parent assumes the item view sits directly inside the RecyclerView.
                itemClickListener.onItemClick(rv, vh.itemView, (VH) vh, vh.getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            IpChange ipChange = AdapterIpHolder.$ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v});
            }

            RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag(BaseRecycleViewAdapter.getTagKey());
            if (itemClickListener != null) {
                RecyclerView rv = (RecyclerView) vh.itemView.getParent();
                return itemClickListener.onItemLongClick(rv, vh.itemView, (VH) vh, vh.getLayoutPosition());
            }

            // Returns false when no callback is set, which leaves the long click unconsumed.
            return false;
        }

    }
}
