/*
 * Extends the normal message row for express messages. After the parent bind, it shows the
 * delivery number in the number slot or hides that slot. A tap routes to the message URL with an
 * h5BizType=tb query parameter added.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.BaseMessage;
import unnamed.ExpressMessage;
import com.taobao.cun.util.StringUtils;
import unnamed.ServiceRegistry;

public class ExpressMessageViewHolder extends NormalMessageViewHolder {

    ExpressMessage expressItem;
    public ExpressMessageViewHolder(View v) {
        super(v);

    }

    @Override
    public void bindMessage(ArrayList<BaseMessage> items, Context context, int position) {
        super.bindMessage(items, context, position);

        // Kept for onClick; the cast requires the list entry at this position to be an
        // ExpressMessage.
        expressItem = (ExpressMessage) items.get(position);
        if (StringUtils.isNotEmpty(expressItem.deliveryNo)) {
            numText.setText("发货单号：" + expressItem.deliveryNo);
            numText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the slot's space in the layout. Either branch replaces any
            // description text the parent bind set.
            numText.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        if ((expressItem != null) && StringUtils.isNotEmpty(expressItem.url)) {
            String url;
            // Picks the separator so the parameter joins any existing query: a/b?x=1 becomes
            // a/b?x=1&h5BizType=tb, while a/b becomes a/b?h5BizType=tb.
            if (expressItem.url.contains("?")) {
                url = item.url + "&h5BizType=tb";
            } else {
                url = item.url + "?h5BizType=tb";
            }
            ServiceRegistry.route(v.getContext(), url);
        } else {
            Toast.makeText(v.getContext(), "无进一步跳转内容", Toast.LENGTH_SHORT).show();
        }
    }
}
