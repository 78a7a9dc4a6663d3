// Stand-in for the windmill runtime's service lookup (com.taobao.windmill.ServiceLocator): no windmill
// runtime runs here, so no service is found.
package com.taobao.windmill;

public class ServiceLocator {
    public static <T> T getService(Class<T> type) {
        return null;
    }
}
