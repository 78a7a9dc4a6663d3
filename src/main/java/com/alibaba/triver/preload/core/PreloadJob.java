/*
 * Contract for preload jobs: run at a point, report result type and name.
 */
package com.alibaba.triver.preload.core;

import java.util.Map;

public interface PreloadJob<T> {
    T preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType);
    Class<T> getResultClazz();
    String getJobName();
}
