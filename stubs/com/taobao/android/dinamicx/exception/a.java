// Stand-in for the DinamicX engine's exception helper (com.taobao.android.dinamicx.exception.a,
// obfuscated): a(throwable) gives the text an error record keeps as its reason, the stack trace.
package com.taobao.android.dinamicx.exception;

import android.util.Log;

public class a {
    public static String a(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
