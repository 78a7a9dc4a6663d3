/*
 * Central scheduler for preload jobs. Job classes are registered per point; dispatchPoint checks
 * the CommonUtils switches, creates a fresh instance of each job and submits it to the normal or
 * UI executor per its PreloadExecutor annotation. There executeJob runs it and caches any non-null
 * result in a small LRU cache keyed by class. Callers read results with getResult or consume them
 * with takeResult, and each hit records the producing job's name under the caller's token.
 */
package com.alibaba.triver.preload.core;

import android.util.LruCache;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.preload.annotation.PreloadExecutor;
import com.alibaba.triver.preload.annotation.PreloadExecutorType;
import com.alibaba.triver.utils.CommonUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadScheduler {
    private static final String TAG = "PreloadScheduler";
    private static PreloadScheduler instance;
    /**
     * Per point, job classes in registration order without duplicates; one class may appear under
     * several points.
     */
    private Map<PointType, List<Class<? extends PreloadJob>>> jobsByPoint = new HashMap<>();
    /**
     * At most five results, one per class key; a sixth distinct class evicts the least recently
     * used entry, so a result can vanish unread.
     */
    private LruCache<Class, CacheEntry> resultCache = new LruCache<>(5);
    /**
     * Token to names of jobs whose results were read with it; repeated reads append duplicates and
     * entries are never removed.
     */
    private Map<Long, List<String>> jobNamesByToken = new HashMap<>();
    /**
     * Written by WebViewCreateTask and required non-empty by WorkerPreloadJob before it builds a
     * worker at CREATE_APP.
     */
    public static String userAgent;
    /** The url of the worker an engine made last. */
    public static String workerUrl;

    public static PreloadScheduler getInstance() {
        if (instance == null) {
            instance = new PreloadScheduler();
        }
        return instance;
    }

    public void registerJob(PointType pointType, Class<? extends PreloadJob> clazz) {
        List<Class<? extends PreloadJob>> list = jobsByPoint.get(pointType);
        if (list != null) {
            if (!list.contains(clazz)) {
                list.add(clazz);
            }
        } else {
            list = new ArrayList<>();
            list.add(clazz);
            jobsByPoint.put(pointType, list);
        }
    }

    public void dispatchPoint(PointType pointType, Map<String, Object> params) {
        //page preload关闭
        if (CommonUtils.isPreloadSchedulerClosed()) {
            RVLogger.d(TAG, "PreloadScheduler close");
            return;
        }
        //点位关闭
        if (CommonUtils.isPreloadSchedulerPointClosed(pointType)) {
            RVLogger.d(TAG, "PreloadScheduler " + pointType + " point preload close");
            return;
        }
        List<Class<? extends PreloadJob>> list = jobsByPoint.get(pointType);
        if (list != null) {
            for (Class<? extends PreloadJob> clazz : list) {
                if (clazz == null) {
                    continue;
                }
                String jobName = clazz.getSimpleName();
                RVLogger.d(TAG, jobName + " preload start");
                try {
                    // A new instance per dispatch through the no-arg constructor, so instance
                    // fields do not carry over between dispatches; a failure here lands in the
                    // catch.
                    PreloadJob job = clazz.newInstance();
                    //单个job关闭ignore
                    if (job == null || CommonUtils.isPreloadSchedulerJobClosed(job.getJobName())) {
                        RVLogger.d(TAG, "PreloadScheduler " + job.getJobName() + " job close");
                        continue;
                    }
                    // The class itself must declare preLoad(Map, PointType); if getDeclaredMethod
                    // cannot find it, the catch logs it and the job is not submitted.
                    Method method = clazz.getDeclaredMethod("preLoad", new Class[]{Map.class, PointType.class});
                    PreloadExecutor preloadExecutorAnnotation = method.getAnnotation(PreloadExecutor.class);
                    // No annotation or DEFAULT runs on the NORMAL executor, UI on the UI executor;
                    // any other value submits nothing.
                    if (preloadExecutorAnnotation == null || preloadExecutorAnnotation.executor() == PreloadExecutorType.DEFAULT) {
                        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new PreloadJobTask(this, job, params, pointType));
                    } else if (preloadExecutorAnnotation.executor() == PreloadExecutorType.UI) {
                        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new PreloadPointTask(this, job, params, pointType));
                    }
                } catch (Throwable t) {
                    RVLogger.e(TAG, jobName + " invoke error", t);
                }
                RVLogger.e(TAG, jobName + " preload end");
            }
        }
    }

    /**
     * Keys the cache by the result's runtime class, not getResultClazz: a snapshot job's true goes
     * under Boolean.class, replacing any earlier Boolean; null results, as from
     * ProcessPreloadAfterDiedJob, are not cached.
     */
    void executeJob(PreloadJob job, Map<String, Object> params, PointType pointType) {
        Object result;
        result = job.preLoad(params, pointType);
        if (result != null) {
            CacheEntry entry = new CacheEntry(job.getJobName(), result);
            //LruCache，存在移出可能
            resultCache.put(result.getClass(), entry);
            RVLogger.d(TAG, job.getJobName() + " preload success");
        }
    }

    /**
     * 缓存预加载产生的数据
     */
    public <T> void cacheResult(Class<T> claz, PreloadJob job, T result) {
        // Here the caller picks the key, which may differ from the result's runtime class; an
        // existing entry under it is replaced.
        resultCache.put(claz, new CacheEntry(job.getJobName(), result));
    }

    /**
     * Peeks without removing, so one instance can be handed out repeatedly; a miss returns null
     * and records nothing.
     */
    public <T> T getResult(long token, Class<T> resultClass) {
        CacheEntry entry = resultCache.get(resultClass);
        T ret = null;
        if (entry != null && entry.result != null) {
            try {
                ret = (T) entry.result;
                if (jobNamesByToken != null) {
                    List<String> jobNames = jobNamesByToken.get(token);
                    if (jobNames == null) {
                        jobNames = new ArrayList<String>();
                        jobNames.add(entry.jobName);
                        jobNamesByToken.put(token, jobNames);
                    } else {
                        jobNames.add(entry.jobName);
                    }
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, entry.jobName + " class cast error", t);
            }
        }
        return ret;
    }

    /**
     * Removes the entry so only one caller gets it; jobs pass token -1 to discard a stale result
     * before building a new one, which records their names under -1.
     */
    public <T> T takeResult(long token, Class<T> resultClass) {
        CacheEntry entry = resultCache.remove(resultClass);
        T ret = null;
        if (entry != null && entry.result != null) {
            try {
                ret = (T) entry.result;
                if (jobNamesByToken != null) {
                    List<String> jobNames = jobNamesByToken.get(token);
                    if (jobNames == null) {
                        jobNames = new ArrayList<String>();
                        jobNames.add(entry.jobName);
                        jobNamesByToken.put(token, jobNames);
                    } else {
                        jobNames.add(entry.jobName);
                    }
                }
            } catch (Throwable t) {
                RVLogger.e(TAG, entry.jobName + " class cast error", t);
            }
        }
        return ret;
    }

    public List<String> getJobNamesByToken(long token) {
        return jobNamesByToken != null ? jobNamesByToken.get(token) : null;
    }


    public enum  PointType {
        PROCESS_CREATE,
        PRELOAD_RESOURCE,
        CREATE_ACTIVITY,
        CREATE_APP,
        CLOSE_APP,
        AFTER_OPEN_PAGE,
        AFTER_APP_INFO,
        AFTER_PARSE_PACKAGE,
        PROCESS_DIED
    }

    private class CacheEntry {
        public String jobName;
        public Object result;

        public CacheEntry(String jobName, Object result) {
            this.jobName = jobName;
            this.result = result;
        }
    }
}
