// Stand-in for the kernel's bridge binding annotation (com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam):
// the parameter gets the call's JSON param of the first given name that is present, else the default.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingParam {
    String[] value() default {};

    String[] name() default {};

    String stringDefault() default "";

    int intDefault() default 0;

    long longDefault() default 0;

    float floatDefault() default 0;

    double doubleDefault() default 0;

    boolean booleanDefault() default false;

    boolean required() default false;
}
