/*
 * Shows the filter choices in a RecyclerView, each with a name and a bitmap in a circular image.
 * The item whose filter type equals the selected one gets an orange border. Clicks on every item
 * go to one handler built with the adapter. The selection changes only through setSelectedFilter,
 * which redraws all items.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.entities.FilterItem;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for bottom filter view
 */

public class BottomFilterAdapter extends RecyclerView.Adapter<BottomFilterAdapter.FilterViewHolder> {

  private Context context;
  /**
   * Starts as an empty list so getItemCount works before setFilters is called.
   */
  private List<FilterItem> filters = new ArrayList<>();
  private GPUImageFilterTools.FilterType selectedFilter = GPUImageFilterTools.FilterType.NORMAL;
  private LayoutInflater inflater;
  AdapterView.OnItemClickListener itemClickListener;

  private View.OnClickListener itemClickHandler = new FilterClickListener(this);

  public BottomFilterAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public void setFilters(List<FilterItem> filterItem) {
    this.filters = filterItem;
    notifyDataSetChanged();
  }

  /**
   * Returns the position of the first item with an equal filter type, or the list size when none
   * matches. Example: with three filters and no match, the loop ends with pos 3, one past the last
   * item.
   */
  public int indexOfFilter(GPUImageFilterTools.FilterType filterType) {
    int pos = 0;
    for (FilterItem filterItem : filters) {
      if (filterItem.getFilterType().equals(filterType)) {
        return pos;
      }
      pos++;
    }
    return pos;
  }

  public FilterItem getFilter(int position) {
    return filters.get(position);
  }

  /**
   * Rebinds all items because both the old and the new selection must change their border.
   */
  public void setSelectedFilter(GPUImageFilterTools.FilterType filterType) {
    selectedFilter = filterType;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }


  @Override
  public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View convertView = inflater.inflate(AlbumResources.Layouts.pissarro_bottom_filter_item,parent, false);
    FilterViewHolder holder = new FilterViewHolder(convertView);
    return holder;
  }

  @Override
  public void onBindViewHolder(FilterViewHolder holder, int position) {
    FilterItem filterItem = filters.get(position);

    holder.nameView.setText(filterItem.getName());
    holder.imageView.setImageBitmap(filterItem.getBitmap());

    // Both branches set a color because holders are reused; without the transparent case, a reused
    // item could keep the orange border.
    if (filterItem.getFilterType().equals(selectedFilter)) {
      holder.imageView.setBorderColor(context.getResources().getColor(AlbumResources.Colors.pissarro_orange));
    } else {
      holder.imageView.setBorderColor(context.getResources().getColor(android.R.color.transparent));
    }
  }

  @Override
  public int getItemCount() {
    return filters.size();
  }

  public class FilterViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private CircleImageView imageView;

    public FilterViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(AlbumResources.Ids.filter_name);
      imageView = (CircleImageView) itemView.findViewById(AlbumResources.Ids.filter_image);
      // The holder is stored as the view's tag, and the same click handler is set on every item
      // view.
      itemView.setTag(this);
      itemView.setOnClickListener(itemClickHandler);
    }
  }
}
