// Stand-in for the login SDK's bottom menu (com.ali.user.mobile.ui.widget.BottomMenuFragment): a dialog listing the items.
package com.ali.user.mobile.ui.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuFragment extends DialogFragment {

    private List<MenuItem> menuItems = new ArrayList<MenuItem>();

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    /** One row per item; a row's click goes to the item's listener. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (MenuItem item : menuItems) {
            TextView row = new TextView(inflater.getContext());
            row.setText(item.getText());
            row.setPadding(48, 36, 48, 36);
            row.setOnClickListener(item.getMenuItemOnClickListener());
            list.addView(row);
        }
        return list;
    }
}
