/*
 * Runnable that, when run on the thread it is posted to, shows the stored message as a type 2
 * toast in the stored context.
 */
package com.taobao.cun.bundle.util;

import android.content.Context;

import com.taobao.cun.ui.ScreenUtil;

public class ToastTask implements Runnable {

    public final MessageHelper helper;
    public final Context context;
    public final String message;

    public ToastTask(MessageHelper helper, Context context, String message) {
        this.helper = helper;
        this.context = context;
        this.message = message;
    }

    @Override public void run() {
        ScreenUtil.showTypedToast(context, 2, message);
    }
}
