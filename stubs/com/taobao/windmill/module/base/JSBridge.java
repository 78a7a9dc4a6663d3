// Stand-in for the windmill runtime's bridge module base (com.taobao.windmill.module.base.JSBridge): the
// runtime tells a bridge of its page hiding and of its end.
package com.taobao.windmill.module.base;

public abstract class JSBridge {
    public void onPageHide() {
    }

    public void onDestroy() {
    }
}
