package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes the view holder of a view type for a BaseMultiTypeRecycleViewAdapter.
 */
public interface ViewHolderFactory {
    /**
     * viewType is the value the adapter reports as the item's view type.
     */
    RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);
}
