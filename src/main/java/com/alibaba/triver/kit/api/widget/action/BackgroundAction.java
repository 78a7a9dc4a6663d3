package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

/** An action that draws the bar's background behind itself. */
public interface BackgroundAction {
    /**
     * Called with the drawable the bar uses as its background.
     */
    void setBackground(Drawable drawable);
}
