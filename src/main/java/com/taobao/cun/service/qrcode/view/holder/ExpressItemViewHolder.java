/*
 * Holds the name and address text views of one list row and fills them from a villager entry, with
 * each value placed after a fixed Chinese label.
 */
package com.taobao.cun.service.qrcode.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.model.bean.ExpressQueryResponse;
import com.taobao.cun.util.StringUtils;

public class ExpressItemViewHolder extends RecyclerView.ViewHolder {

    /** 客户名称 */
    private TextView nameText;

    /** 地址 */
    private TextView addressText;

    public ExpressItemViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.express_notice_holder_name);
        addressText = (TextView) itemView.findViewById(R.id.express_notice_holder_address);
    }

    /**
     * A null entry or an empty name or address still sets the bare label, so a recycled row never
     * keeps the previous villager's text.
     */
    public void bindVillager(ExpressQueryResponse.ExpressQueryData.VillagerList V) {
        if (V != null && StringUtils.isNotEmpty(V.getVillagerName())) {
            nameText.setText("客户：" + V.getVillagerName());
        } else {
            nameText.setText("客户：");
        }

        if (V != null && StringUtils.isNotEmpty(V.getVillagerAddress())) {
            addressText.setText("地址：" + V.getVillagerAddress());
        } else {
            addressText.setText("地址：");
        }
    }

}
