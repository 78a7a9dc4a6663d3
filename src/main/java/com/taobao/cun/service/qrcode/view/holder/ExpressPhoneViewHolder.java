/*
 * Holds one text view of a list row and shows a customer phone number after a fixed label.
 */
package com.taobao.cun.service.qrcode.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.cun.service.qrcode.R;

public class ExpressPhoneViewHolder extends RecyclerView.ViewHolder {

    /** 客户手机号 */
    private TextView phoneText;

    public ExpressPhoneViewHolder(View itemView) {
        super(itemView);
        // Looks up the same view id as the status row, so the phone layout must contain
        // express_notice_holder_status.
        phoneText = (TextView) itemView.findViewById(R.id.express_notice_holder_status);
    }

    public void bindPhone(String phone) {
        phoneText.setText("客户手机号：" + phone);
    }

}
