/*
 * Share-event handler that first runs the base onShareStart and then counts down the latch that
 * TriverEngine.init waits on, so that wait can end before its timeout.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

    class LatchReleaseTask extends ShareEventHandler {
        final TriverEngine engine;
        final  CountDownLatch latch;
        LatchReleaseTask(TriverEngine triverEngine, CountDownLatch countDownLatch) {
            super();
            this.engine = triverEngine;
            this.latch = countDownLatch;
        }

        @Override
        protected void onShareStart() {
            super.onShareStart();
            this.latch.countDown();
        }
    }
