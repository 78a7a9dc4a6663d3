// Stand-in for the Weex engine's WXModule: the base of native modules.
package com.taobao.weex.common;

public class WXModule {
}
