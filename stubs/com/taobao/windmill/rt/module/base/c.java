// Stand-in for the windmill SDK's page host (com.taobao.windmill.rt.module.base.c, obfuscated name).
package com.taobao.windmill.rt.module.base;

public interface c {
}
