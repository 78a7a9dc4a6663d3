/*
 * Backs a RecyclerView of messages of one type, fixed when the adapter is built. Every row gets
 * the same holder class, chosen by that type in createItemViewHolder. onBindViewHolder passes the
 * whole list, the context and the position to the holder's bindMessage. Items are supplied through
 * setItems by reference.
 */
package com.alibaba.cun.superb.module.message.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.cun.superb.module.message.viewholder.ExpressMessageViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.MessageViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.NormalMessageViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.SystemMessageViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.TransactionMessageViewHolder;

import java.util.ArrayList;

import unnamed.BaseMessage;
import unnamed.R;

public class MessageListAdapter extends RecyclerView.Adapter {

    private ArrayList<BaseMessage> items;
    private Context context;
    private String messageType;

    public ArrayList<BaseMessage> getItems() {
        return items;
    }

    public void setItems(ArrayList<BaseMessage> items) {
        // Stores the caller's list itself, without copying it or notifying; the caller must call a
        // notify method for the RecyclerView to redraw.
        this.items = items;
    }

    public MessageListAdapter(Context context, String messageType) {
        this.context = context;
        this.messageType = messageType;
    }

    // the holder type depends on the adapter's message type, not on the view type
    public MessageViewHolder createItemViewHolder(ViewGroup viewgroup, int i) {
        MessageViewHolder viewHolder = null;
        View view;
        // Only the transaction type has its own layout; the system type and any unknown type reuse
        // the express layout with a different holder class.
        switch (messageType) {
            case "cunpartnerExpress":
                view = LayoutInflater.from(viewgroup.getContext())
                        .inflate(R.layout.message_express_item, viewgroup, false);
                viewHolder = new ExpressMessageViewHolder(view);
                break;
            case "cunpartnerTransaction":
                view = LayoutInflater.from(viewgroup.getContext())
                        .inflate(R.layout.message_transaction_item, viewgroup, false);
                viewHolder = new TransactionMessageViewHolder(view);
                break;
            case "cunpartnerSystem":
                view = LayoutInflater.from(viewgroup.getContext())
                        .inflate(R.layout.message_express_item, viewgroup, false);
                viewHolder = new SystemMessageViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(viewgroup.getContext())
                        .inflate(R.layout.message_express_item, viewgroup, false);
                viewHolder = new NormalMessageViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public void bindViewHolder(MessageViewHolder holder, int position) {
        // The holder gets the full list and the position rather than a single item.
        holder.bindMessage(items, context, position);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setItems, shows zero rows.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
