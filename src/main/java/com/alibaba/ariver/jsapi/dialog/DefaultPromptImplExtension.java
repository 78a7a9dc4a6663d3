/*
 * Builds the default prompt dialog, an AlertDialog with a text field. Its button and cancel events
 * pass through wrapper listeners that hide the soft keyboard before calling the listeners carried
 * in the CreatePromptParam. createDialog only builds the dialog and the caller must show it. Each
 * wrapper keeps this object, the activity and the param, and calls back into hideKeyboard.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;
import com.alibaba.ariver.app.api.point.dialog.PromptPoint;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

@Keep
public class DefaultPromptImplExtension implements PromptPoint {
    private static final String TAG = "AriverAPI:DefaultDialogImplExtension";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Dialog createDialog(final Activity activity, final CreatePromptParam param) {
        // Returns null instead of building on a missing or finishing activity.
        // DialogBridgeExtension checks for null before calling show().
        if (activity == null || activity.isFinishing()) {
            RVLogger.d(TAG, "activity is finishing");
            return null;
        }

        // This check only logs; a dialog holding just the input field is still built.
        if (TextUtils.isEmpty(param.getTitle()) && TextUtils.isEmpty(param.getMessage())) {
            RVLogger.w(TAG, "empty title and message");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input2Show = new EditText(activity);
        input2Show.setHint(param.getPlaceholder());
        if (!TextUtils.isEmpty(param.getTitle())) {
            builder.setTitle(param.getTitle());
        }

        if (!TextUtils.isEmpty(param.getMessage())) {
            builder.setMessage(param.getMessage());
        }

        // The wrapper gets the EditText so it can read the typed text at click time.
        PromptPositiveListener positiveBtnListener = new PromptPositiveListener(this, activity, param, input2Show);
        if (!TextUtils.isEmpty(param.getPositiveString())) {
            // On API level 14 and lower the confirm label goes in the positive slot; above that
            // the two labels swap slots. Each listener moves with its label, so the callback that
            // runs depends only on which label is pressed.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder.setPositiveButton(param.getPositiveString(), positiveBtnListener);
            } else {
                builder.setNegativeButton(param.getPositiveString(), positiveBtnListener);
            }
        }
        PromptNegativeListener negativeBtnListener = new PromptNegativeListener(this, activity, param);
        if (!TextUtils.isEmpty(param.getNegativeString())) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder.setNegativeButton(param.getNegativeString(), negativeBtnListener);
            } else {
                builder.setPositiveButton(param.getNegativeString(), negativeBtnListener);
            }
        }
        // With cancelable false the dialog cannot be cancelled, so cancelListener is never reached
        // and only the buttons can reply.
        builder.setCancelable(param.cancelable);
        PromptCancelListener cancelListener = new PromptCancelListener(this, activity, param);
        builder.setOnCancelListener(cancelListener);
        final AlertDialog alertDialog = builder.create();
        // The input view is set after create(), with 15 dp of left and right spacing converted to
        // pixels and no top or bottom spacing.
        alertDialog.setView(input2Show, DimensionUtil.dip2px(activity, 15), 0, DimensionUtil.dip2px(activity, 15), 0);
        return alertDialog;
    }

    /**
     * Closes the soft keyboard for v's window. Any Throwable is logged and swallowed, so the
     * wrapper still goes on to call the param listener.
     */
    final void hideKeyboard(Activity activity, View v) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        } catch (Throwable e) {
            RVLogger.e(TAG, "hideKeyboard exception!", e);
        }
    }
}
