// Stand-in for the kernel's bridge binding annotation (com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode):
// the parameter gets the App or Page the call comes from.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingNode {
    Class<?> value();
}
