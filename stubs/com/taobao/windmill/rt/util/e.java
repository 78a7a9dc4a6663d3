// Stand-in for the windmill runtime's DSL api map (com.taobao.windmill.rt.util.e, obfuscated):
// a(moduleMethod, scope, apiName) keeps which api name a module method has in a scope.
package com.taobao.windmill.rt.util;

import java.util.HashMap;
import java.util.Map;

public class e {
    private static final Map<String, String> apis = new HashMap<>();

    public static void a(String moduleMethod, String scope, String apiName) {
        apis.put(scope + ":" + moduleMethod, apiName);
    }
}
