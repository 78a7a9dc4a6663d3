package com.taobao.cun.ui.toolbar.view;

import android.app.Activity;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

import unnamed.MenuItemListener;
import unnamed.ToolbarHelper;
import unnamed.ToolbarItem;

/**
 * The view of one title bar menu item: its icon (or title), which tells the item's listener when tapped.
 */
public class CunMenuProvider extends ActionProvider implements View.OnClickListener {
    private final Activity activity;
    private final ToolbarHelper toolbar;
    private MenuItemListener listener;
    private MenuItem menuItem;
    private ToolbarItem data;
    private CunIconTextView view;
    private String iconColor;

    public CunMenuProvider(Activity activity, ToolbarHelper toolbar) {
        super(activity);
        this.activity = activity;
        this.toolbar = toolbar;
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public void setData(ToolbarItem data) {
        this.data = data;
    }

    public void setIconColor(String color) {
        iconColor = color;
        if (view != null) {
            view.setIconColor(color);
        }
    }

    @Override
    public View onCreateActionView() {
        view = new CunIconTextView(activity);
        if (data != null) {
            if (data.getIconId() > 0) {
                view.setImageResource(data.getIconId());
            } else if (data.getIconUrl() != null) {
                view.setIconByUrl(data.getIconUrl());
            }
            view.setContentDescription(data.getTitle());
        }
        view.setIconColor(iconColor);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMenuItemClick(v, data);
        }
    }
}
