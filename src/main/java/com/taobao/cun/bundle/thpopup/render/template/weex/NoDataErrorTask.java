/*
 * Posted by onHttpFinish when a download fails, it reports "error_no_data" as both code and
 * message through the view's onException, which forwards it to each registered listener.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex;

public class NoDataErrorTask implements Runnable{
    public final  PopupWeexView.WeexHttpListener listener;
    public NoDataErrorTask(PopupWeexView.WeexHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PopupWeexView.WeexHttpListener.getView(listener).onException(PopupWeexView.getWeexInstance(PopupWeexView.WeexHttpListener.getView(listener))
                , "error_no_data"
                , "error_no_data");
    }
}
