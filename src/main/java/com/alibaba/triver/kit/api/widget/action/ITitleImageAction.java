package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

/** An image shown in place of the title text. */
public interface ITitleImageAction {
    /**
     * PriTitleBar.setTitle takes this path whenever an icon URL is given.
     */
    void setImageUrl(String url);

    void setImageDrawable(Drawable drawable);

    void setImageVisibility(int visibility);
}
