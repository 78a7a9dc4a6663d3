/*
 * Binds a plain section title row, showing the item's title or an empty string.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;

import unnamed.DataItem;
import unnamed.R;
import com.taobao.cun.util.StringUtils;
import unnamed.TitleItem;

public class MessageTabTitleViewHolder extends CunBaseViewHolder<DataItem<TitleItem>> {


   private DataItem<TitleItem> item;
   private TextView titleText;

    public MessageTabTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_tab_title_view_holder);
        titleText = (TextView) findView(R.id.message_tab_title__msg_tv);

    }

    @Override
    public void bindData(DataItem<TitleItem> item) {
        this.item = item;
        // With no data, the previous title stays because the text is not reset on this path.
        if (this.item.getData() == null) {
            return;
        }
        if (StringUtils.isNotEmpty(this.item.getData().title)) {
            titleText.setText(this.item.getData().title);
        } else {
            // An empty title clears the text so a reused row drops its old title.
            titleText.setText("");
        }
    }

}
