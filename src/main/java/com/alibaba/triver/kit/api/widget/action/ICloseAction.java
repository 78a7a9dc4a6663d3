package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

/** The close button of the title bar; a listener set here replaces its default (finish the screen). */
public interface ICloseAction {
    void setCloseListener(View.OnClickListener listener);
}
