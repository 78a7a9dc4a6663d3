/*
 * Relays a page's refresh outcome to native code: each action ignores its arguments and posts a
 * FlagEvent through BundlePlatform, true for success and false for failure, without any callback.
 */
package com.taobao.browser.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.FlagEvent;

/**
 * 刷新页面的插件
 */

public class EventPlugin extends CunAbstractPlugin {

    @ActionBinding(name = "action")
    public void refreshsuccess(String msg,WVCallBackContext context){
        BundlePlatform.postEvent(new FlagEvent(true));
    }

    @ActionBinding(name = "action")
    public void refreshfail(String msg,WVCallBackContext context){
        BundlePlatform.postEvent(new FlagEvent(false));
    }
}
