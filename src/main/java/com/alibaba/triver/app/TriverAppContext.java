/*
 * App context that wires a Triver page container into the ariver BaseAppContext: it supplies the
 * splash view, tab bar container, view spec provider and fragment manager. It also holds a
 * per-class data store, seeded at construction with a ResultCode. When super splash is enabled,
 * start schedules a splash timeout, and onDestroy cancels it. pushPage can hand a freshly pushed
 * page to a PushPagePoint extension and then exit that page on the UI executor.
 */
package com.alibaba.triver.app;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashUtils;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.R;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.content.TriverViewSpecProvider;
import com.alibaba.triver.kit.api.model.ResultCode;
import com.alibaba.triver.kit.api.point.PushPagePoint;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.PageUtils;

import java.util.HashMap;
import java.util.Map;

public class TriverAppContext extends BaseAppContext {
    private static final String LOG_TAG = "AriverInt:AppContext";
    /**
     * Keyed by Class, so each type holds at most one value; putData with the same class replaces
     * the earlier value.
     */
    private Map<Class, Object> dataStore = new HashMap<>();
    protected ViewSpecProvider viewSpecProvider;
    protected SplashView splashView;
    protected ViewGroup tabBarContainer;
    protected ViewGroup contentView;

    private Handler splashHandler;
    /**
     * Created once per context and reused, so onDestroy can remove the exact callback that start
     * posted.
     */
    private Runnable splashTimeoutTask = new SplashExitTask(this);

    public TriverAppContext(App app, SplashView splashView, ViewGroup contentView, ViewGroup tabBarContainer, FragmentActivity activity) {
        super(app, activity);
        this.splashView = splashView;
        this.viewSpecProvider = new TriverViewSpecProvider(activity, new TriverAppWrapper(app));
        this.contentView = contentView;
        this.tabBarContainer = tabBarContainer;

        ResultCode resultCode = new ResultCode();
        // The retry count comes from the "triverErrorRetryTime" start param and is 0 when start
        // params are null or the key is absent.
        resultCode.code = app.getStartParams() == null ? 0 : app.getStartParams().getInt("triverErrorRetryTime", 0);
        putData(ResultCode.class, resultCode);
    }

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        return viewSpecProvider;
    }

    @Override
    public SplashView getSplashView() {
        return splashView;
    }

    @Override
    protected ViewGroup getTabBarContainer() {
        return tabBarContainer;
    }

    @Override
    protected IFragmentManager createFragmentManager() {
        return new DefaultFragmentManager(getApp(), R.id.fragment_container, getActivity());
    }

    public void setBottomAligned(boolean bottomAligned) {
        // Precondition: contentView must sit in a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams relativeLayoutParam = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        RelativeLayout.LayoutParams newParams;
        if (bottomAligned) {
            // The new params copy only width and height, so any margins or other rules on the old
            // params are dropped. Only the single rule chosen below applies.
            newParams = new RelativeLayout.LayoutParams(relativeLayoutParam.width, relativeLayoutParam.height);
            newParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            newParams = new RelativeLayout.LayoutParams(relativeLayoutParam.width, relativeLayoutParam.height);
            // When not bottom-aligned, content is laid out directly above the tab bar container,
            // which must therefore have a valid view id.
            newParams.addRule(RelativeLayout.ABOVE, this.tabBarContainer.getId());
        }
        contentView.setLayoutParams(newParams);
    }

    public <T> void putData(Class<T> key,T value){
        dataStore.put(key,value);
    }

    /**
     * Returns null both when nothing is stored for the key and when the lookup fails; the failure
     * is only logged.
     */
    public <T> T getData(Class<T> key){
        try{
            Object result = dataStore.get(key);
            if(result != null){
                return (T) result;
            }
        }catch (Exception e){
            RVLogger.e("AriverTriver:TriverActivity","getData error", e);
        }
        return  null;
    }

    @Override
    public boolean moveToBackground() {
        // The task is moved back only for a keep-alive app running in a TriverSubActivityX that
        // roots its task. Otherwise the base class decides.
        if (CommonUtils.shouldKeepAlive(getApp()) && getActivity() != null
                && getActivity() instanceof TriverSubActivity.TriverSubActivityX
                && getActivity().isTaskRoot()) {
            // moveTaskToBack(false) moves only a task-root activity, and its boolean result is
            // returned as is.
            return getActivity().moveTaskToBack(false);
        }
        return super.moveToBackground();
    }

    @Override
    public void pushPage(Page page) {
        // The page is pushed first, so the extension below sees a page already in the stack.
        super.pushPage(page);
        TriverPageWrapper triverPageWrapper = new TriverPageWrapper(page, new TriverAppWrapper(page.getApp()));
        // Only a page whose query does not match is offered to the PushPagePoint extension, along
        // with its URL.
        if (triverPageWrapper.isPageQueryMatch() == false) {
            PushPagePoint pointRsp = ExtensionPoint.as(PushPagePoint.class).create();
            boolean processRst = pointRsp.pushPage(page, PageUtils.getPageUrl(page));
            if (processRst) {
                // A true result means the extension took over the navigation. The page just pushed
                // is then exited on the UI thread through PageExitTask.
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new PageExitTask(this,page));
            }
        }
    }

    @Override
    public void start(Page page) {
        super.start(page);
        // The splashHandler null check means only the first start schedules the timeout; later
        // starts leave the pending one in place.
        if (SplashUtils.useSuperSplash(getApp().getStartParams()) && splashHandler == null) {
            splashHandler = new Handler(Looper.getMainLooper());
            // If the splash is still up after 3000 ms, SplashExitTask closes it.
            splashHandler.postDelayed(splashTimeoutTask, 3000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            // Removing the pending timeout keeps SplashExitTask from running against a destroyed
            // context.
            splashHandler.removeCallbacks(splashTimeoutTask);
        }
    }


}
