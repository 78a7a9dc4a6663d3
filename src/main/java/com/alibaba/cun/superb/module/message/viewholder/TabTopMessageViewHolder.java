/*
 * The constructor inflates message_tab_item_top through the base holder and looks up the badge
 * image and title once. bindData then writes the item's type title and unread count into those
 * views.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;
import com.alibaba.cun.superb.base.widget.RedTipImageView;
import com.taobao.cun.bundle.message.model.MessageMainItem;

import unnamed.DataItem;
import unnamed.R;

/**
 * Row for a message pinned at the top of the message tab: its title and unread badge.
 */
public class TabTopMessageViewHolder extends CunBaseViewHolder<DataItem<MessageMainItem>> {
    private RedTipImageView topMsgImage;
    private TextView topMsgText;

    public TabTopMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_tab_item_top);
        topMsgImage = (RedTipImageView) findView(R.id.message_tab_item_top__msg_img);
        topMsgText = (TextView) findView(R.id.message_tab_item_top__msg_tv);
    }

    @Override
    public void bindData(DataItem<MessageMainItem> item) {
        // An item without data returns early, so a recycled row keeps the previous item's text and
        // count.
        if (item.getData() == null) {
            return;
        }
        topMsgText.setText(item.getData().msgTypeTitle);
        topMsgImage.setNum(item.getData().unReadCnt);
    }
}
