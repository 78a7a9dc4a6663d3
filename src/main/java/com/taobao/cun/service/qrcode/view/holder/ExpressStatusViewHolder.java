/*
 * Holds one text view of a list row and shows either a loading message or a no-package message,
 * chosen by a status code.
 */
package com.taobao.cun.service.qrcode.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.cun.service.qrcode.R;

public class ExpressStatusViewHolder extends RecyclerView.ViewHolder {

    /** 状态文本 */
    private TextView statusText;

    public ExpressStatusViewHolder(View itemView) {
        super(itemView);
        statusText = (TextView) itemView.findViewById(R.id.express_notice_holder_status);
    }

    // 1: 加载中, 2: 无包裹信息
    public void bindStatus(int status) {
        // Any code other than 1 or 2 sets no text, so a recycled row keeps whatever it showed
        // before.
        if (status == 1) {
            statusText.setText("数据正在加载中...");
        } else if (status == 2) {
            statusText.setText("暂时找不到包裹信息，请重试!");
        }
    }

}
