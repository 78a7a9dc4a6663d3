// Stand-in for the windmill runtime's service lookup (com.taobao.windmill.d, obfuscated): the same as
// ServiceLocator; no windmill service is found here.
package com.taobao.windmill;

public class d {
    public static <T> T a(Class<T> type) {
        return ServiceLocator.getService(type);
    }
}
