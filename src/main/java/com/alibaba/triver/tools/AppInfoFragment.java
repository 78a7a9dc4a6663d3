/*
 * A debugging screen that shows details of a mini-program and offers two actions: clear its cache
 * and open a logcat list. onCreateView binds every TextView field, wires clicks for the two action
 * views, then starts AppInfoLoadTask in the background with the fragment itself. onClick sends
 * cache clearing to a shared scheduled executor, but only once the appId field holds a value. This
 * class never assigns appId itself; the field is package-level, so other code in the package can
 * set it.
 */
package com.alibaba.triver.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import unnamed.ToastHelper;

public class AppInfoFragment extends Fragment implements View.OnClickListener{
    TextView mPluginInfoTv;
    TextView mIdTv;
    TextView mNameTv;
    TextView mDescTv;
    TextView mDeployVersionTv;
    TextView mDevelopVersionTv;
    TextView mPackageVersionTv;
    TextView mIsGrey;
    TextView mAppInfoStrategyTv;
    TextView mAppXStradegyTv;
    TextView misLoginTv;
    TextView mTemplateInfoTv;
    String appId;
    String zCachePackageName;
    private TextView mTroubleFinder;
    private TextView mRemoveCache;
    private TextView mLogView;

    /**
     * Attaches an empty argument Bundle, so getArguments() returns a bundle rather than null.
     */
    public static AppInfoFragment newInstance() {
        AppInfoFragment fragment = new AppInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AppInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts one "info" event each time the fragment is created, including re-creation after a
        // configuration change.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "info", 1, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View res = inflater.inflate(ResourceIds.LayoutRes2.fragment_app_info, viewGroup, false);
        mLogView = (TextView) res.findViewById(ResourceIds.Ids.log_view);
        mRemoveCache = (TextView) res.findViewById(ResourceIds.Ids.remove_cache);

        mLogView.setOnClickListener(this);
        mRemoveCache.setOnClickListener(this);

        mIdTv = (TextView) res.findViewById(ResourceIds.Ids.id);
        mNameTv = (TextView) res.findViewById(ResourceIds.Ids.name);
        mDescTv = (TextView) res.findViewById(ResourceIds.Ids.desc);
        mDeployVersionTv = (TextView) res.findViewById(ResourceIds.Ids.deployversion);
        mDevelopVersionTv = (TextView) res.findViewById(ResourceIds.Ids.developversion);
        mPackageVersionTv = (TextView) res.findViewById(ResourceIds.Ids.packageVersion);
        mIsGrey = (TextView) res.findViewById(ResourceIds.Ids.isGrey);
        mAppInfoStrategyTv = (TextView) res.findViewById(ResourceIds.Ids.appInfoStrategy);
        mAppXStradegyTv = (TextView) res.findViewById(ResourceIds.Ids.appXStrategy);
        misLoginTv = (TextView) res.findViewById(ResourceIds.Ids.isLogin);
        mTemplateInfoTv = (TextView) res.findViewById(ResourceIds.Ids.templateinfo);
        mPluginInfoTv = (TextView) res.findViewById(ResourceIds.Ids.pluginInfo);
        // Lets the plugin info text scroll inside its own bounds when it runs past the view's
        // height.
        mPluginInfoTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Runs only after every view field above is bound, so the task can reach all of them
        // through the fragment it receives.
        setupInfoDetail();
        return res;
    }

    @SuppressLint("StaticFieldLeak")
    private void setupInfoDetail() {
        // Uses the parallel pool instead of the default serial executor, so this load does not
        // queue behind other AsyncTasks. Each call of onCreateView starts a new task.
        new AppInfoLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.Ids.remove_cache) {
            RVProxy.get(ITriverAppMonitorProxy.class).trackCounter("TriverAnalyzerTools", "remove_cache", 1, "");
            // With no appId there is nothing to clear, so a failure toast is shown instead.
            if (!TextUtils.isEmpty(appId)) {
                // Clearing runs on a background executor so it does not block the UI thread.
                RVProxy.get(RVExecutorService.class).getScheduledExecutor().execute(new ClearCacheRunnable(this));
            } else {
                ToastHelper.show(
                        getContext(), "小程序信息未获取成功，清理失败");
            }
        } else if (view.getId() == ResourceIds.Ids.log_view) {
            Intent intent = new Intent(getActivity(), LogcatListActivity.class);
            getActivity().startActivity(intent);
        }
    }

}
