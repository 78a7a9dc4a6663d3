/*
 * Binds one message-category row from a MessageMainItem and, on tap, opens that category's list.
 * The row shows a title, the latest content, a time and an icon with an unread badge. bindData
 * stores the unwrapped item that onClick later reads and writes, so a bind must precede any click.
 * A tap routes to listRouteURL when it is set, and otherwise builds a message/list route from the
 * type, title and icon. It then clears the unread count through MessageService and locally.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;
import com.alibaba.cun.superb.base.widget.RedTipImageView;
import com.taobao.cun.bundle.message.model.MessageMainItem;

import java.util.HashMap;

import unnamed.CommonUtils;
import unnamed.DataItem;
import unnamed.ImageLoader;
import unnamed.MessageService;
import unnamed.R;
import unnamed.RouteBuilder;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;
import unnamed.Tracker;

public class MessageTabCommonMessageViewHolder extends CunBaseViewHolder<DataItem<MessageMainItem>> implements View.OnClickListener {

    RedTipImageView alarmImage;

    TextView titleText;
    TextView infoText;
    TextView timeText;

    /**
     * Unwrapped data from the last bindData; onClick reads it and writes unReadCnt back to it.
     */
    MessageMainItem item;
    View rootView;
    public MessageTabCommonMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_frag_item);
        alarmImage = (RedTipImageView) itemView.findViewById(R.id.alarm);
        titleText = (TextView) itemView.findViewById(R.id.title);
        infoText = (TextView) itemView.findViewById(R.id.info);
        timeText = (TextView) itemView.findViewById(R.id.time);

        // The click listener sits on the root child view, so only taps inside that view open the
        // list.
        rootView = itemView.findViewById(R.id.root);
        rootView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Tracker.track("MessageList_" + item.msgType, (HashMap) null);
        if (StringUtils.isNotEmpty(item.listRouteURL)) {
            ServiceRegistry.route(v.getContext(), item.listRouteURL);
        } else {
            RouteBuilder builder  = new RouteBuilder();
            builder.path("message/list").param("messageId", item.msgType)
                   .param("messageTitle" , item.msgTypeTitle)
                   .param("messageDefaultIcon", item.icon);
            ServiceRegistry.route(v.getContext(), builder.build());
        }
        // Unread is cleared for the whole message type. The local count is zeroed right after the
        // call, without waiting on the service, so the badge updates at once.
        ServiceRegistry.getService(MessageService.class).clearUnread(item.msgType, null);
        item.unReadCnt = 0;
        alarmImage.setNum(item.unReadCnt);
    }

    @Override
    public void bindData(DataItem<MessageMainItem> item) {
        this.item = item.getData();
        titleText.setText(this.item.msgTypeTitle);
        // Hidden rather than emptied, so a message without content takes no row height.
        if (StringUtils.isNotEmpty(this.item.content)) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(this.item.content);
        } else {
            infoText.setVisibility(View.GONE);
        }

        // A timestamp of zero or less counts as absent and hides the time view.
        if (this.item.msgCreateTime > 0) {
            timeText.setText(CommonUtils.formatTime(this.item.msgCreateTime));
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(this.item.icon)) {
            ServiceRegistry.getService(ImageLoader.class).load(this.item.icon, alarmImage);
        } else {
            alarmImage.setImageDrawable(null);
        }

        // The badge is set on every bind so a recycled row never shows an old count.
        alarmImage.setNum(this.item.unReadCnt);

    }
}
