/*
 * Variant of BaseBridgeFactory whose createInstance builds the bridge object once and then returns
 * that same object every time; method lookup is inherited unchanged.
 */
package com.taobao.windmill.rt.module.base;

import android.support.annotation.NonNull;

import com.taobao.windmill.module.base.JSBridge;

public class SingletonBridgeFactory<T extends JSBridge> extends BaseBridgeFactory<T> {

    private T instance;

    public SingletonBridgeFactory(@NonNull Class<T> bridgeClass) {
        super(bridgeClass);
    }

    @Override
    public T createInstance() throws IllegalAccessException, InstantiationException {
        // If super.createInstance throws, instance stays null and the next call tries to build it
        // again.
        if (instance == null) {
            instance = super.createInstance();
        }
        return instance;
    }
}
