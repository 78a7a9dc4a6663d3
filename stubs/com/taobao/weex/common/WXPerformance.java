// Stand-in for the Weex engine's WXPerformance: a page's performance record.
package com.taobao.weex.common;

public class WXPerformance {
}
