/*
 * Contract for calling a method of a named module and for reaching the AppEventHandler that the
 * invoker works with.
 */
package com.taobao.windmill.rt.module.base;

import unnamed.AppEventHandler;

public interface ModuleInvoker {

    Object invoke(String moduleName, String moduleMethod);

    AppEventHandler getRuntime();

}
