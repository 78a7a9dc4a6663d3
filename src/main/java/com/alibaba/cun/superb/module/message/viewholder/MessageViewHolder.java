/*
 * Base for message-list rows that bind from the whole list plus a position rather than from one
 * item; subclasses fetch their entry with items.get(position).
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import unnamed.BaseMessage;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    public MessageViewHolder(View v) {
        super(v);
    }
    public abstract void bindMessage(ArrayList<BaseMessage> items, Context context, int position);
}
