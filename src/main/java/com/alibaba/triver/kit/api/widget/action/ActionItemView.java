/*
 * Contract for an action item view whose icon and title are set from outside.
 */
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface ActionItemView {

    void setIconResource(int resId);

    void setIcon(Drawable icon);

    void setTitle(String title);
}
