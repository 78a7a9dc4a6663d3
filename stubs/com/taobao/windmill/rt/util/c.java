// Stand-in for the windmill SDK's page load listener (com.taobao.windmill.rt.util.c, obfuscated name).
package com.taobao.windmill.rt.util;

public interface c {
}
