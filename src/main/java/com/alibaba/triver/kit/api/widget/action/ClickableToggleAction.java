/*
 * Contract for an action whose visibility can be switched and that takes a click listener.
 */
package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

public interface ClickableToggleAction {
    void setVisible(boolean visible);
    void setClickListener(View.OnClickListener listener);
}
