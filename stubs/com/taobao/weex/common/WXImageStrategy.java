// Stand-in for the Weex engine's WXImageStrategy: options for loading an image into a component.
package com.taobao.weex.common;

public class WXImageStrategy {
}
