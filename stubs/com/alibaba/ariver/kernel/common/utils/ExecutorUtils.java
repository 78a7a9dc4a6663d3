// Stand-in for the kernel's executor helper (com.alibaba.ariver.kernel.common.utils.ExecutorUtils).
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ExecutorUtils {

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
