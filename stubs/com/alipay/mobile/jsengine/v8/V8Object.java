// Stand-in for the JS engine's handle of a script object (com.alipay.mobile.jsengine.v8.V8Object); there is no
// engine here, so it holds nothing of its own.
package com.alipay.mobile.jsengine.v8;

public class V8Object {
}
