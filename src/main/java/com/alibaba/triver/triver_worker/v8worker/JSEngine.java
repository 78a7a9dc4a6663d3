/*
 * Starts the JS engine through JSEngine2 with a new TriverJSEngineDelegate, returning false
 * without starting it when WindmillFavorAnimUtils reports initialization as forbidden.
 */
package com.alibaba.triver.triver_worker.v8worker;

import com.alipay.mobile.jsengine.JSEngine2;

import java.io.Serializable;

import unnamed.WindmillFavorAnimUtils;

public class JSEngine implements Serializable {
    public static String TAG = "jsengine";

    public static boolean Initialize() {
        if (WindmillFavorAnimUtils.isLyInitJsEngineForbidden()) {
            return false;
        }

        return JSEngine2.Initialize(new TriverJSEngineDelegate());
    }
}
