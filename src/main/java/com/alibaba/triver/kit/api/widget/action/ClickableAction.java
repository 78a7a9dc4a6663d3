/*
 * Contract for an action that accepts one view click listener.
 */
package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

public interface ClickableAction {

    void setClickListener(View.OnClickListener listener);
}
