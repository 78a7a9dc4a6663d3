/*
 * Creates pool threads named from the owning TriverThreadPool's shared counter, such as
 * thread_no_1 and thread_no_2, and logs each creation.
 */
package com.alibaba.triver.utils;

import android.support.annotation.NonNull;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final TriverThreadPool pool;

    NamedThreadFactory(TriverThreadPool pool) {
        this.pool = pool;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // addAndGet is atomic, so threads created at the same time still get distinct numbers.
        String name = "thread_no_" + this.pool.threadCount.addAndGet(1);
        RVLogger.d("RVThreadPool", "create thread " + name);
        return new Thread(r, name);
    }
}
