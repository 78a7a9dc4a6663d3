// Stand-in for the kernel's bridge binding annotation (com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest).
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingRequest {
}
