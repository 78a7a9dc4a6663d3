package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.CloseAction;

/**
 * Title bar of a tool mini program (frame type priTool): back and close, no more menu.
 */
public class ToolTitleBar extends PriTitleBar {

    public ToolTitleBar(Context context) {
        super(context);
    }

    public ToolTitleBar(View view) {
        super(view);
    }

    @Override
    protected void initActions() {
        this.titleBar.addLeftAction(new BackAction());
        // Close is added here, so applyButtonConfig's showClose check finds it and adds no second
        // one.
        this.titleBar.addRightAction(new CloseAction());
    }
}
