/*
 * Runs a deferred ID-card status request on the fragment it holds; ProfileTabFragment.onResume
 * posts it with a 300 ms delay.
 */
package com.alibaba.cun.profile.fragment;

public class RequestIdCardRunnable implements Runnable {

    public final ProfileTabFragment fragment;

    public RequestIdCardRunnable(ProfileTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestIdCardInfo();
    }
}
