/*
 * Runtime annotation on a job's preLoad method; PreloadScheduler reads it to run the job on the UI
 * or normal executor.
 */
package com.alibaba.triver.preload.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PreloadExecutor {
    PreloadExecutorType executor() default PreloadExecutorType.DEFAULT;
}
