/*
 * Turns the callback-style confirm dialog into a synchronous yes/no answer. askUser creates a
 * fresh listener for each question, shows the dialog, then waits on a one-count latch that either
 * button callback releases.
 */
package com.taobao.update.instantpatch;

import java.util.concurrent.CountDownLatch;

import unnamed.AppContextHolder;
import unnamed.ConfirmListener;

/**
 * Shows a confirm dialog and blocks the calling thread until the user answers.
 */
public class BlockingConfirmListener implements ConfirmListener {
    private boolean confirmed = false;
    private CountDownLatch latch = new CountDownLatch(1);

    public static boolean askUser(String text) {
        BlockingConfirmListener l = new BlockingConfirmListener();
        AppContextHolder.showConfirmDialog(text, l);
        try {
            // If the dialog callbacks run on the same thread that called askUser, countDown can
            // never run and this wait never returns. An interrupt ends the wait early and returns
            // false unless onConfirm has already run.
            l.latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return l.confirmed;
    }

    @Override
    public void onConfirm() {
        confirmed = true;
        latch.countDown();
    }

    @Override
    public void onCancel() {
        confirmed = false;
        latch.countDown();
    }

    @Override
    public String getConfirmText() {
        return "确定";
    }

    @Override
    public String getCancelText() {
        return "取消";
    }

    @Override
    public String getTitle() {
        return "提示";
    }
}
