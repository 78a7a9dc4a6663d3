/*
 * Inflates a menu layout once and keeps its text button. setMenuButton shows that button with a
 * string resource and a click listener. setTheme uses useDarkStyle to choose black text on a dark
 * border or white text on a plain border. Calls made before createView change nothing.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import unnamed.BaseAction;
import unnamed.R;

public class MenuAction extends BaseAction{
    private View rootView;
    private TextView menuButton;


    @Override
    public View createView(Context context) {
        if(rootView == null) {
            rootView = View.inflate(context, R.layout.triver_menu_layout, null);
            menuButton = (TextView)rootView.findViewById(R.id.menu_button);
        }
        return rootView;
    }

    /**
     * resourceId is a string resource id passed to setText. Calls made before createView are
     * dropped, not stored for later.
     */
    public void setMenuButton(int resourceId, View.OnClickListener listener) {
        if(menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setText(resourceId);
            menuButton.setOnClickListener(listener);
        }
    }

    @Override
    public void setTheme(String theme) {
        super.setTheme(theme);

        if(menuButton != null) {
            menuButton.setTextColor(useDarkStyle(theme)? Color.BLACK : Color.WHITE);
            menuButton.setBackgroundResource(useDarkStyle(theme)? R.drawable.triver_round_border_dark : R.drawable.triver_round_border);
        }
    }
}
