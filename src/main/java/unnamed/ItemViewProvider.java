package unnamed;

import android.support.v7.widget.RecyclerView;

import com.taobao.cun.ui.recycleview.adapter.BaseMultiTypeRecycleViewAdapter;

/**
 * Binds the rows of one view type of a BaseMultiTypeRecycleViewAdapter; the adapter makes one with
 * the no-argument constructor on the first bind of the type.
 */
public interface ItemViewProvider {
    /**
     * Implementations need a no-argument constructor, since the adapter creates them itself.
     */
    void bindViewHolder(BaseMultiTypeRecycleViewAdapter adapter, RecyclerView.ViewHolder holder, AdapterItem item, int position);
}
