/*
 * Hides the soft keyboard of the calling activity's window, answering SUCCESS whether or not a
 * keyboard was showing.
 */
package com.alibaba.triver.basic.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

/**
 * hideKeyboard: closes the soft keyboard over the mini program's screen.
 */
public class KeyboardBridgeExtension implements BridgeExtension {

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse hideKeyboard(@BindingApiContext ApiContext context) {
        Activity activity = context.getActivity();
        if (activity == null) {
            // Without an activity there is no window to hide the keyboard from.
            return BridgeResponse.UNKNOWN_ERROR;
        }
        View focus = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token; with nothing focused, the decor view
        // supplies the activity window's token.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method service is missing, hiding is skipped but the call still answers
        // SUCCESS.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return BridgeResponse.SUCCESS;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
