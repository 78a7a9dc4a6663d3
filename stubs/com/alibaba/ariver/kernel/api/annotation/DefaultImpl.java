// Stand-in for the kernel's annotation (com.alibaba.ariver.kernel.api.annotation.DefaultImpl): the
// class name of a proxy interface's default implementation.
package com.alibaba.ariver.kernel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultImpl {
    String value();
}
