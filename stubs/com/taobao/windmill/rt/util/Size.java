// Stand-in for the windmill SDK's page size (com.taobao.windmill.rt.util.Size).
package com.taobao.windmill.rt.util;

public class Size {
}
