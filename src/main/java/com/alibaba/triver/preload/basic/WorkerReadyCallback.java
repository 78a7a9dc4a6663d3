/*
 * Init listener handed to each preloaded TRV8Worker; its onInit counts down the latch that
 * WorkerPreloadJob waits on for up to 3000 ms.
 */
package com.alibaba.triver.preload.basic;

import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;

import java.util.concurrent.CountDownLatch;

class WorkerReadyCallback implements TRV8Worker.InitListener{

    final WorkerPreloadJob job;

    final CountDownLatch latch;

    WorkerReadyCallback(WorkerPreloadJob job, CountDownLatch latch) {
        this.job = job;
        this.latch = latch;
    }

    @Override
    public void onInit() {
        latch.countDown();
    }
}
