/*
 * Backs a RecyclerView of message-tab rows, where each MessageTabItem carries the view type that
 * picks its row class. RecyclerView asks getItemViewType for an item's viewType and passes that
 * number to onCreateViewHolder, which routes through createItemViewHolder to one of the tab's
 * holder classes. Then onBindViewHolder hands the item at that position to the holder's bindData.
 * The adapter keeps its own list, which setItems refills wholesale.
 */
package com.alibaba.cun.superb.module.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.ChatGroupMessageViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.MessageTabCommonMessageViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.MessageTabCreateChatGroupViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.MessageTabEmptyColorViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.MessageTabEmptyViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.MessageTabGoupChatTitleViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.MessageTabTitleViewHolder;
import com.alibaba.cun.superb.module.message.viewholder.TabTopMessageViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageTabItem;

public class MsgListAdapter extends RecyclerView.Adapter {
    private Context     context;
    /**
     * Created empty in the constructor and owned by the adapter; setItems refills this list rather
     * than replacing it, so callers of getItems hold the same live list.
     */
    private List<MessageTabItem> items;

    public void setItems(List<MessageTabItem> items) {
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list don't reach the screen until setItems is called again.
        this.items.clear();

        this.items.addAll(items);

       // Redraws every row, because a wholesale replacement gives no finer change information.
       notifyDataSetChanged();
    }

    public MsgListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public CunBaseViewHolder createItemViewHolder(ViewGroup viewgroup, int i) {
        CunBaseViewHolder viewHolder = null;
        // The number is an item's viewType from getItemViewType; for example, an item with
        // viewType 3 lands on the same holder class as one with viewType 2.
        switch (i) {
            case 1:
                viewHolder = new MessageTabCommonMessageViewHolder(viewgroup);
                break;
            case 2:
            case 3:
                viewHolder = new TabTopMessageViewHolder(viewgroup);
                break;
            case 4:
                viewHolder = new ChatGroupMessageViewHolder(viewgroup);
                break;
            case 5:
                viewHolder = new MessageTabTitleViewHolder(viewgroup);
                break;
            case 6:
                viewHolder = new MessageTabEmptyViewHolder(viewgroup);
                break;
            case 7:
                viewHolder = new MessageTabEmptyColorViewHolder(viewgroup);
                break;
            case 8:
                viewHolder = new MessageTabCreateChatGroupViewHolder(viewgroup);
                break;
            case 9:
                viewHolder = new MessageTabGoupChatTitleViewHolder(viewgroup);
                break;
        }
        return viewHolder;
    }

    public void bindViewHolder(CunBaseViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CunBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public List<MessageTabItem> getItems() {
        return items;
    }
}
