/*
 * Runnable that exits a given Page with exit(true); TriverAppContext.pushPage posts it to the UI
 * executor.
 */
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.Page;

class PageExitTask implements Runnable{

    TriverAppContext appContext ;
    Page page;

    PageExitTask(TriverAppContext context, Page page){
        this.appContext = context;
        this.page = page;
    }

    @Override
    public void run() {
        page.exit(true);
    }
}
