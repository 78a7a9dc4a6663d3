package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.triver.kit.widget.action.CloseAction;

/**
 * Title bar of a game: the game owns the screen, so only the close button shows.
 */
public class GameTitleBar extends PriTitleBar {

    public GameTitleBar(Context context) {
        super(context);
    }

    public GameTitleBar(View view) {
        super(view);
    }

    @Override
    protected void initActions() {
        // Replaces back and the more menu; bindPage still adds the title or badge on the left.
        this.titleBar.addRightAction(new CloseAction());
    }
}
