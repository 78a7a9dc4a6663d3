/*
 * Contract for a page view that is given a context, an app instance, listeners, a route, a page
 * URL and extras; it exposes its Android View and readiness, and can reload and be released.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.windmill.rt.runtime.AppInstance;

public interface PageView extends com.taobao.windmill.rt.module.base.c {

    void attachContext(Context context);

    void bindAppInstance(AppInstance instance);

    void setViewListener(ViewCallback pageViewListener);

    void setLoadListener(com.taobao.windmill.rt.util.c loadListener);

    void setRoute(String route);

    void setInteractive(boolean inter);

    void setExtra(Object extra);

    void setPageUrl(String pageUrl);

    void reload();

    void removeViewListener(ViewCallback pageViewListener);

    View getView();

    boolean isReady();

    void release();

    String getName();

    /**
     * Callbacks from the page to its host: widget size, events, attributes and method calls, local
     * path resolution, page and app events, and attaching a View.
     */
    interface ViewCallback {
        void updateSize(String widgetId, int width, int height);

        void fireEvent(String widgetId, View eventTarget, int type, int action, Object... detail);

        void attachView(View view);

        String resolveLocalPath(String path, AppInstance.WMLocalResType resType);

        void setAttribute(String widgetId, String pairs);

        void invokeMethod(String widgetId, String method, String args);

        void notifyPageEvent(String name, String detail, String name2);

        void notifyAppEvent(String name, String detail, String appId);
    }

    /**
     * Receives data once it is ready.
     */
    interface DataCallback {
        void onDataReady(Object data);
    }
}
