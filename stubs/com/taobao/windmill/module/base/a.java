// Stand-in for the windmill runtime's bridge-method mark (com.taobao.windmill.module.base.a, obfuscated):
// a public (params, callback) method so marked is callable from JS under name() ("__": its Java name),
// on the main thread when uiThread().
package com.taobao.windmill.module.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a {
    String name() default "__";

    boolean uiThread() default false;
}
