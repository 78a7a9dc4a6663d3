/*
 * When run, destroys the title bar's NavigatorBar; TriverTitleBar posts it to the main looper.
 */
package com.alibaba.triver.content;

class TitleBarDestroyTask implements Runnable {
    final TriverTitleBar owner;

    TitleBarDestroyTask(TriverTitleBar triverTitleBar) {
        this.owner = triverTitleBar;
    }

    @Override
    public void run() {
        owner.titleBarImpl.destroy();
    }
}
