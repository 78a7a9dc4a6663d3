/*
 * A progress dialog whose content is a single CunProgressView inflated from a layout. Showing or
 * dismissing the dialog also calls show or hide on that view, and tapping the view dismisses the
 * dialog through DismissOnClickListener. Both constructors run the same setup, so progressView is
 * set once construction finishes.
 */
package com.taobao.cun.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Window;

import com.taobao.cun.ui.progress.CunProgressView;

public class CunProgressDialog extends Dialog {

    public CunProgressView progressView;

    public CunProgressDialog(@NonNull Context context) {
        // Only this constructor applies the CunProgressDialog style; the other one keeps the
        // platform's default dialog theme.
        super(context, R.style.CunProgressDialog);
        initView(context);
    }
    
    public CunProgressDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        Window window = getWindow();
        if (window != null) {
            // Lightens the dim behind the dialog to 30%.
            window.setDimAmount(0.3f);
        }

        setContentView(R.layout.cun_progress_dialog_layout);
        progressView = (CunProgressView) findViewById(R.id.cun_progress_dialog_view);

        //action listener
        progressView.setOnClickListener(new DismissOnClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (progressView != null) {
            progressView.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        if (progressView != null) {
            progressView.show();
        }
    }
}
