/*
 * Contract for an action icon view set by resource id, drawable or text.
 */
package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

public interface ActionIconView {

    void setIconResource(int resId);

    void setIcon(Drawable icon);

    void setText(String text);
}
