// Stand-in for the JS engine's host delegate (com.alipay.mobile.jsengine.Delegate); the v8 engine is not here,
// only the type the kernel's V8Proxy names.
package com.alipay.mobile.jsengine;

public abstract class Delegate {
}
