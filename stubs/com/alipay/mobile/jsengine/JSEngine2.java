// Stand-in for the JS engine SDK's entry (com.alipay.mobile.jsengine.JSEngine2): the V8 engine is not in
// the app, so it never initializes.
package com.alipay.mobile.jsengine;

public class JSEngine2 {
    public static boolean Initialize(Delegate delegate) {
        return false;
    }
}
