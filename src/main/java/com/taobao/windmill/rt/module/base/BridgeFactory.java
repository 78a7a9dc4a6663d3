/*
 * Adds instance creation to method lookup, so one factory both makes bridge objects and resolves
 * their callable methods.
 */
package com.taobao.windmill.rt.module.base;

import com.taobao.windmill.module.base.JSBridge;

public interface BridgeFactory<T extends JSBridge> extends BridgeMethodSource {

    T createInstance() throws IllegalAccessException, InstantiationException;

}
