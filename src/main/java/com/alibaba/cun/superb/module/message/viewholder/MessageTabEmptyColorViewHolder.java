/*
 * Renders a spacer row whose background comes from the item's color string, or from the white
 * color resource when that string is empty.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;

import unnamed.DataItem;
import unnamed.EmptyColorItem;
import unnamed.R;
import com.taobao.cun.util.StringUtils;

public class MessageTabEmptyColorViewHolder extends CunBaseViewHolder<DataItem<EmptyColorItem>> {


   private DataItem<EmptyColorItem> item;
   private View emptyView;

    public MessageTabEmptyColorViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_tab_empty_view_holder);
        emptyView = findView(R.id.message_tab_empty_layout);
    }

    @Override
    public void bindData(DataItem<EmptyColorItem> item) {
        this.item = item;
        // With no data, the background from the previous bind stays in place.
        if (this.item.getData() == null) {
            return;
        }
        if (StringUtils.isNotEmpty(this.item.getData().color)) {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB. It throws
            // IllegalArgumentException for other strings, and nothing here catches that.
            emptyView.setBackgroundColor(Color.parseColor(this.item.getData().color));
        } else {
            emptyView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }
    }

}
