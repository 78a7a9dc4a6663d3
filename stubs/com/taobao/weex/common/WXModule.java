// Stands in for the Weex engine's WXModule (com.taobao.weex.common): the base of a script-callable module.
package com.taobao.weex.common;

public abstract class WXModule {
}
