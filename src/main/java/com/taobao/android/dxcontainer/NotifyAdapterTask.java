/*
 * Runnable that, when run, calls notifyDataSetChanged on the given container's adapter.
 */
package com.taobao.android.dxcontainer;

class NotifyAdapterTask implements Runnable {

    final ContainerAdapter container;

    NotifyAdapterTask(ContainerAdapter container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.adapter.notifyDataSetChanged();
    }

}
