/*
 * Counts the outcomes of a batch of tasks and carries a separate lifecycle state. The constructor
 * marks every task pending and sets the state to INIT. Each recordSuccess or recordFailure moves
 * one task from pending to its outcome counter, so success plus failure plus pending stays equal
 * to total. State changes come only from the mark methods and are not tied to the counters:
 * nothing here switches to COMPLETED when pending reaches zero, so the caller has to.
 */
package com.taobao.cun.bundle.foundation.media.ui.model;

import android.support.annotation.MainThread;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.MultiTasksState;

public class MultiTaskProgress {
    public static transient volatile IpChange $ipChange;

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private int total;
    private int successCount;
    private int failureCount;
    /**
     * Starts at total and drops by one per recorded outcome. It is never checked against zero, so
     * recording more outcomes than total makes it negative.
     */
    private int pendingCount;
    private MultiTasksState state;

    /**
     * Does not validate total: 0 starts with pending 0, and a negative total starts with negative
     * pending.
     */
    public MultiTaskProgress(int total) {
        this.total = total;
        this.failureCount = 0;
        this.successCount = 0;
        this.pendingCount = total;
        this.state = MultiTasksState.INIT;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return total;
    }

    public int getSuccessCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }

        return successCount;
    }

    public int getFailureCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }

        return failureCount;
    }

    public int getPendingCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }

        return pendingCount;
    }

    public MultiTasksState getState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MultiTasksState)ipChange.ipc$dispatch("e.()Lcom/taobao/cun/bundle/foundation/media/enumeration/MultiTasksState;", new Object[]{this});
        }

        return state;
    }

    /**
     * Marked for the main thread because the counters are plain ints updated without locking. With
     * total 3, two successes and one failure leave success 2, failure 1, pending 0.
     */
    @MainThread
    public void recordSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        successCount++;
        pendingCount--;
    }

    @MainThread
    public void recordFailure() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        failureCount++;
        pendingCount--;
    }

    /**
     * Overwrites the state without checking the current one, so no transition is refused; a
     * COMPLETED or CANCELED progress can be set back to INPROGRESS.
     */
    public void markInProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }

        state = MultiTasksState.INPROGRESS;
    }

    public void markCompleted() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }

        state = MultiTasksState.COMPLETED;
    }

    public void markCanceled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }

        state = MultiTasksState.CANCELED;
    }

    /**
     * True only for INPROGRESS; every other state, INIT included, gives false.
     */
    public boolean isInProgress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
        }

        return state == MultiTasksState.INPROGRESS;
    }

}
