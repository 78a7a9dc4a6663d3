// Stand-in for the windmill SDK's app event listener (com.taobao.windmill.rt.util.WMLEventListener).
package com.taobao.windmill.rt.util;

public interface WMLEventListener {
}
