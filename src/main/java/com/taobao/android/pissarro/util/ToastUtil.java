/*
 * Shows the given text in a toast of the short platform duration; the helper keeps no state.
 */
package com.taobao.android.pissarro.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices of the picker.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
