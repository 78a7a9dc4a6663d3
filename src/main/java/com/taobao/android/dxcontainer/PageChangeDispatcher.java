/*
 * Relays child attach and detach events to an optional ChildViewListener. On detach it first asks
 * the view pager, if one is set, to refresh its offscreen tabs.
 */
package com.taobao.android.dxcontainer;

import android.view.View;

import unnamed.ChildStateWatcher;

public class PageChangeDispatcher implements ChildStateWatcher.Listener {
    private DXContainerViewPager viewPager;
    private ChildViewListener listener;

    PageChangeDispatcher() {
    }

    void setViewPager(DXContainerViewPager containerViewPager) {
        this.viewPager = containerViewPager;
    }

    public void setListener(ChildViewListener childViewListener) {
        this.listener = childViewListener;
    }

    @Override
    public void onChildAttached(int i, View view) {
        if (this.listener != null) {
            this.listener.onChildAttached(i, view);
        }
    }

    @Override
    public void onChildDetached(int i, View view) {
        if (this.viewPager != null) {
            // Runs before the listener is told, and attaching a child triggers no refresh. Either
            // collaborator may be null, in which case it is simply skipped.
            this.viewPager.refreshOffscreenTabs();
        }
        if (this.listener != null) {
            this.listener.onChildDetached(i, view);
        }
    }
}
