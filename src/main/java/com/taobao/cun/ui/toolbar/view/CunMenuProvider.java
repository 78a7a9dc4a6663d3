/*
 * Builds the action view for one ToolbarItem. The view is an icon when the item has a resource id
 * or an icon URL, and otherwise a TextView with the item's title. The provider listens for clicks
 * itself and passes the tapped view and the item to the MenuItemListener. setData and setIconColor
 * take effect on the view created next. A later setIconColor also recolours an icon view that
 * already exists.
 */
package com.taobao.cun.ui.toolbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.support.v4.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import unnamed.MenuItemListener;
import unnamed.ToolbarHelper;
import unnamed.ToolbarItem;

/**
 * The view of one toolbar action item: its icon, or its title when it has none; a tap goes to the item's
 * listener.
 */
public class CunMenuProvider extends ActionProvider implements View.OnClickListener {
    private final Context context;
    private MenuItemListener listener;
    private MenuItem menuItem;
    private ToolbarItem data;
    /**
     * The colour is kept so that an icon view created after this call still receives it.
     */
    private String iconColor;
    private View view;

    public CunMenuProvider(Context context, ToolbarHelper helper) {
        super(context);
        this.context = context;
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
        // Only icon views are tinted, and a title TextView ignores the colour.
        if (view instanceof CunIconTextView) {
            ((CunIconTextView) view).setIconColor(color);
        }
    }

    @Override
    public View onCreateActionView() {
        // A positive icon id wins over a URL. An item with id 5 and a URL shows resource 5.
        if (data != null && (data.getIconId() > 0 || !TextUtils.isEmpty(data.getIconUrl()))) {
            CunIconTextView icon = new CunIconTextView(context);
            if (data.getIconId() > 0) {
                icon.setImageResource(data.getIconId());
            } else {
                icon.setIconByUrl(data.getIconUrl());
            }
            icon.setIconColor(iconColor);
            view = icon;
        } else {
            TextView text = new TextView(context);
            // Without data the TextView is empty, and a tap still reaches the listener with null
            // data.
            text.setText(data == null ? null : data.getTitle());
            view = text;
        }
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (listener != null) {
            listener.onMenuItemClick(v, data);
        }
    }
}
