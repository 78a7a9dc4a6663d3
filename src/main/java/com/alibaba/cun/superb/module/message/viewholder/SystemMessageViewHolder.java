/*
 * Reuses the normal message row for system messages and removes the number slot after the parent
 * bind.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import unnamed.BaseMessage;
import unnamed.SystemMessage;

public class SystemMessageViewHolder extends NormalMessageViewHolder {
    public SystemMessageViewHolder(View v) {
        super(v);
    }

    @Override
    public void bindMessage(ArrayList<BaseMessage> items, Context context, int position) {
        super.bindMessage(items, context, position);

        // The cast requires a SystemMessage at this position; any other type throws
        // ClassCastException.
        SystemMessage item = (SystemMessage) items.get(position);

        // GONE removes the slot from the layout, unlike the INVISIBLE used by the express row.
        numText.setVisibility(View.GONE);


    }

}
