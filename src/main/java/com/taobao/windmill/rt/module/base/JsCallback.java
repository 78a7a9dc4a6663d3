/*
 * Two-method outcome listener: onResult receives a result object and onError receives an error
 * object, both untyped.
 */
package com.taobao.windmill.rt.module.base;

public interface JsCallback {

    void onResult(Object data);

    void onError(Object error);
    
}
