/*
 * Renders a PickerItem into a row view for the scroll picker and recolors the row's text as it
 * becomes selected or unselected.
 */
package com.alibaba.triver.basic.picker;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.triver.basic.api.R;

import unnamed.PickerItemRenderer;

public class PickerItemBinder implements PickerItemRenderer<PickerItem> {
    @Override
    public int getLayoutId() {
        return R.layout.my_scroll_picker_item_layout;
    }

    @Override
    public void bindData(@NonNull View itemView, @Nullable PickerItem itemData) {
        TextView tv_content = itemView.findViewById(R.id.tv_content);
        if (itemData != null) {
            tv_content.setText(itemData.text);
            // The item is stored as the view's tag because the column click listeners read it back
            // from there to report its text and index.
            itemView.setTag(itemData);
        } else {
            tv_content.setText("");
            itemView.setTag(null);
        }
    }

    @Override
    public void setSelected(@NonNull View itemView, boolean isSelected) {
        TextView tv_content = itemView.findViewById(R.id.tv_content);

        tv_content.setTextColor(Color.parseColor(isSelected ? "#589AAA" : "#342434"));
    }
}
