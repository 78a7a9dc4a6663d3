package com.alibaba.triver.kit.api.proxy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's dark mode: whether it is on, and how a dialog or view follows it.
 */
public interface IDarkModeProxy extends Proxiable {
    boolean isDarkModeEnable(Context context);

    /**
     * Lets the dialog follow the host's dark mode.
     */
    void enableAutoDark(Dialog dialog);

    /**
     * Keeps the view out of forced darkening.
     */
    void disableForceDark(View view);
}
