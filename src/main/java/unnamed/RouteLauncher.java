/*
 * Runs a route: each bundle still queued on the task has its entry method called by reflection, in
 * list order, and after the last one the target is started as an Activity or called as a
 * class.method entry. A step that finishes asynchronously stops the loop, and the task's dispatch
 * later resumes it by calling createSession again with the shortened bundle list. Outcomes reach
 * the callback as numeric codes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.bundle.framework.ClassLoaderRegistry;

import java.lang.reflect.Method;
import java.util.Iterator;

public class RouteLauncher {

    /**
     * 打开本地页面, 前提条件是该页面的所有依赖Bundle已更新完成.
     */
    public static void openRoute(@NonNull RouteRequest context,
                                 @NonNull String className,
                                 @Nullable RouteCallback callback) {
        Intent intent = new Intent();

        if (context.params != null) {
            Iterator<String> keys = context.params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                intent.putExtra(key, context.params.get(key));
            }
        }

        if (!TextUtils.isEmpty(className)) {
            intent.setClassName(context.context, className);
        }

        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        boolean activity = context.context instanceof Activity;
        if (!activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The callback first gets code -1, then a pending route keyed by the current uptime in
        // milliseconds is registered; PendingRouteManager.init must have run, and the same key is
        // set as an extra so the new Activity can be matched to it.
        if (callback != null) {
            callback.onRouteResult(-1, null);
            // 以时间戳作为标记放入Intent, Activity创建时据此匹配回调
            String key = "" + SystemClock.uptimeMillis();
            PendingRouteManager.getInstance().addPendingRoute(key, callback);
            intent.putExtra(key, "true");
        }

        if (context.isActivityResult && activity) {
            Activity activityContext = (Activity) context.context;
            activityContext.startActivityForResult(intent, context.activityRequestCode);
        } else {
            context.context.startActivity(intent);
        }
    }

    /**
     * 先加载依赖的bundle, 再执行路由目标
     * @return 一次route的流程。RouteSession
     */
    public static RouteSession createSession(@NonNull RouteTask task) {
        // If any bundle step fails or is still waiting on an asynchronous result, the target is
        // not run yet and the session is returned as it is.
        final RouteSession session = new RouteSession(task);
        if (!resolveBundles(session)) {
            return session;
        }

        String target = task.request.target;
        if (isActivityClass(target)) {
            /**
             * 是Activity class
             */
            Progress.hideLoading();
            openRoute(task.context, target, task.callback);
        } else if (!TextUtils.isEmpty(target)) {
            invokeEntry(target, session); //普通route
            dispatchResult(session);
        }
        return session;
    }

    /**
     * Checks the current bundle's outcome: an exception gives code 3, a done session code 7, an
     * unfinished asynchronous step returns false silently, and a value that is not true shows the
     * failure reason with code 3. Only on success is the head bundle removed, so the next one
     * becomes current.
     */
    public static boolean proceed(RouteSession session) {
        if (session.getException() != null) {
            Progress.hideLoading();
            session.notifyCallback(3, session.getException());
            return false;
        }

        if (session.isDone()) {
            Progress.hideLoading();
            session.notifyCallback(7, null);
            return false;
        }

        if (session.isFinished()) {
            return false;
        }

        if (!toBoolean(session.getValue())) {
            Progress.hideLoading();
            Progress.showMessage(session.task.getContext(), session.getFailureReason());
            session.notifyCallback(3, null);
            return false;
        }

        // proceed下一个
        session.task.removeCurrentBundle(); //删掉当前bundle
        return true;
    }

    /**
     * Same order of checks as proceed, but an exception reports code 6 and success reports code 0
     * with the session value.
     */
    public static void dispatchResult(RouteSession session) {
        if (session.getException() != null) {
            Progress.hideLoading();
            session.notifyCallback(6, session.getException());
            return;
        }

        if (session.isDone()) {
            Progress.hideLoading();
            session.notifyCallback(7, null);
            return;
        }

        if (session.isFinished()) {
            return;
        }
        Progress.hideLoading();
        session.notifyCallback(0, session.getValue());
    }

    /**
     * Returns true once the task has no current bundle; proceed removes each successful bundle, so
     * the loop advances.
     */
    private static boolean resolveBundles(RouteSession session) {
        while (true) {
            BundleInfo info = session.task.currentBundle();
            if (info == null) {
                return true;
            }

            invokeEntry(info.className, session); //调用指定方法

            if (!proceed(session)) {
                return false;
            }
        }
    }

    private static void invokeEntry(String target, RouteSession session) {
        try {
            session.reset(); //reset 一些内容

            String[] clazzMethod = splitClassMethod(target);
            String className = clazzMethod[0];
            String method = clazzMethod[1];

            // 获取class类
            Class<?> clazz = ClassLoaderRegistry.loadClass(className, null);
            // 获取class里面的具体方法
            Method func = clazz.getDeclaredMethod(method, RouteRequest.class, RouteResult.class);
            // 新建class object
            Object instance = clazz.newInstance();
            // 调用方法
            Object result = func.invoke(instance, session.task.context, session.getResult());
            boolean done = Void.class.isInstance(result);

            // 如果还没结束且用户未主动设置结果, 采用方法的返回值作为结果
            if (!done && !session.isFinished() && session.getValue() == null) { // !session.isFinished 表示还没结束
                session.setValue(result);
            }

        } catch (Exception e) {
            session.setException(e);
            Logger2.logError(e);
        }
    }

    /**
     * Splits at the last dot, so "a.b.C.run" gives ["a.b.C", "run"]; a string whose last dot is
     * first or final, or that has no dot, gives null.
     */
    private static String[] splitClassMethod(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        int pos = target.lastIndexOf('.');
        if (pos > 0 && pos != target.length() - 1) {
            return new String[]{target.substring(0, pos), target.substring(pos + 1)};
        }
        return null;
    }

    private static boolean isActivityClass(String target) {
        Class clazz = ClassLoaderRegistry.loadClass(target, null);
        return clazz != null && Activity.class.isAssignableFrom(clazz);
    }

    /**
     * Boolean values and strings are read, strings through Boolean.parseBoolean; anything else,
     * null included, counts as false.
     */
    private static boolean toBoolean(Object value) {
        if (boolean.class.isInstance(value)) {
            return (boolean) value;
        }
        if (Boolean.class.isInstance(value)) {
            return (boolean) value;
        }
        if (String.class.isInstance(value)) {
            return Boolean.parseBoolean((String) value);
        }
        return false;
    }
}
