/*
 * Carries one route's request, rule and callback, plus the queue of bundles still to load, whose
 * head is the current bundle. Sessions share this task: the launcher removes the head after each
 * successful bundle step, and dispatch, run on the main thread when an asynchronous step
 * completes, either resumes the queue through a new session or reports the final result.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.MainThread;

import java.util.List;

public class RouteTask {

    public RouteRequest context;
    public RouteRule request;
    /**
     * Changed in place by removeCurrentBundle; null and empty both mean nothing is left.
     */
    public List<BundleInfo> bundles; // 依赖的并且还需要加载的bundles
    public RouteCallback callback; //route完成后置logic

    public RouteTask(RouteRequest context, RouteRule request, List<BundleInfo> bundles, final RouteCallback callback) {
        this.context = context;
        this.request = request;
        this.bundles = bundles;
        this.callback = callback;
    }

    @MainThread
    public void dispatch(RouteSession session) {
        // 会话已结束, 隐藏loading
        if (session.isDone()) {
            Progress.hideLoading();
            return;
        }

        // 如有依赖的Bundle(需要加载的bundle)
        if (session.task.hasBundles()) {
            // 有继续加载的Bundle, 启动下个阶段的打开流程, 并暂停当前的路由流程
            if (RouteLauncher.proceed(session)) {//检查当前bundle的加载结果, 失败则结束route
                RouteLauncher.createSession(session.task);//继续加载剩余的bundle
            } else {
                Progress.hideLoading();//bundle加载失败时启动hide操作
                Progress.showMessage(session.task.getContext(), session.getFailureReason());
            }
        } else {
            // 已无继续加载的Bundle, 当前路由流程正常结束
            RouteLauncher.dispatchResult(session);

        }
    }

    public void removeCurrentBundle() {
        if (hasBundles()) {
            bundles.remove(0); //删掉当前bundle
        }
    }

    public BundleInfo currentBundle() {
        if (hasBundles()) {
            return bundles.get(0);
        }
        return null;
    }

    public boolean hasBundles() {
        return !(bundles == null || bundles.isEmpty());
    }

    public Context getContext() {
        return context.context;
    }
}
