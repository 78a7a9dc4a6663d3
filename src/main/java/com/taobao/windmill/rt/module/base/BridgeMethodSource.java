/*
 * Contract for looking up a bridge method by its exposed name and for listing every exposed name.
 */
package com.taobao.windmill.rt.module.base;

public interface BridgeMethodSource {

    BridgeMethod getMethod(String name);

    String[] getMethodNames();

}
