/*
 * Deferred form of a BridgeMethod call, which BridgeMethod.invoke posts to the main looper when
 * the method is async. It calls the reflected method with the stored target, params and b
 * argument, then runs onComplete.
 */
package com.taobao.windmill.rt.module.base;

import com.taobao.windmill.module.base.b;

import java.util.Map;

class BridgeInvokeTask implements Runnable {

    final BridgeMethod owner;
    final Object target; 
    final Map params;
    final b callback; 
    final Runnable onComplete;

    BridgeInvokeTask(BridgeMethod owner, Object target, Map<String, Object> params, b callback, Runnable onComplete) {
        this.owner = owner;
        this.target = target;
        this.params = params;
        this.callback = callback;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        try {
            owner.method.invoke(target, params, callback);
            if (onComplete != null) {
                onComplete.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
