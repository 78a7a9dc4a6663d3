/*
 * Runnable that, when run, tells the container's adapter field that its whole data set changed.
 */
package com.taobao.android.dxcontainer;

class NotifyAdapterRunnable implements Runnable {
    final ContainerAdapter container;

    NotifyAdapterRunnable(ContainerAdapter containerAdapter) {
        this.container = containerAdapter;
    }

    @Override
    public void run() {
        this.container.adapter.notifyDataSetChanged();
    }
}
