package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

/** A back button of the title bar; a listener set here replaces its default (finish the screen). */
public interface IBackAction {
    /**
     * Set a listener only when the default finish must not run.
     */
    void setClickListener(View.OnClickListener listener);
}
