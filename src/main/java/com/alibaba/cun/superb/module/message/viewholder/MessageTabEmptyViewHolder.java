/*
 * Holds a blank spacer row that uses the same layout as the colored spacer. Binding only stores
 * the item and changes no view, so the layout's default look shows.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;

import unnamed.DataItem;
import unnamed.EmptyItem;
import unnamed.R;

public class MessageTabEmptyViewHolder extends CunBaseViewHolder<DataItem<EmptyItem>> {


   private DataItem<EmptyItem> item;
   private View emptyView;

    public MessageTabEmptyViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_tab_empty_view_holder);
        emptyView = findView(R.id.message_tab_empty_layout);

    }

    @Override
    public void bindData(DataItem<EmptyItem> item) {
        this.item = item;
    }

}
