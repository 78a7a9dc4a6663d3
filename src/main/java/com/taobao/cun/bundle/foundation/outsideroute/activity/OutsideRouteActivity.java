/*
 * A pass-through screen that takes an external route URL from its intent, checks the environment
 * and login state, and hands the URL to BundlePlatform.route. It finishes once the route result
 * arrives. onStart stops with a dialog or toast when the app environment is not initialized or the
 * device is not ARM. Login handling follows the configured check type: "none" routes at once,
 * "auto" asks the account service, and "manual" hands off to the registered processor. That
 * processor calls back onLoginSuccess or onLoginFailed, and the URL waits in pendingUrl in the
 * meantime.
 */
package com.taobao.cun.bundle.foundation.outsideroute.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taobao.cun.ui.materialtheme.BaseFragmentActivity;
import com.taobao.cun.util.DeviceInfo;

import unnamed.AppEnv;
import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.OutsideRouteConfig;
import unnamed.OutsideRouteR;
import unnamed.OutsideRouteProcessor;
import unnamed.OutsideRouteTrace;
import unnamed.OutsideRouteIntents;
import unnamed.TraceablePage;
import unnamed.RouteCallback;
import unnamed.ThreadUtils;
import unnamed.DialogUtils;
import unnamed.ActivityMarker;
import unnamed.StatusBarConfig;
import unnamed.StatusBarHelper;
import unnamed.PageMarker;

@ActivityMarker
@PageMarker
public class OutsideRouteActivity extends BaseFragmentActivity
        implements OutsideRouteProcessor.Callback, TraceablePage {

    /**
     * Set only through markRouteHandled; once true, later onStart calls take the skipped path.
     */
    private boolean routeHandled = false;

    /**
     * URL kept while the manual login processor runs, then routed from onLoginSuccess.
     */
    private String pendingUrl = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OutsideRouteR.layout.cun_outroute_activity_outside);
        setupStatusBar();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Both checks run on every onStart, before any URL is read.
        if (!(AppEnv.initialized) || !(DeviceInfo.isArm())) {
            if (!AppEnv.initialized) {
                DialogUtils.showDialog(this, getString(OutsideRouteR.string.cun_outroute_init_error_tip),
                        null, getString(OutsideRouteR.string.cun_outroute_exit_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The exit button kills the app's own process, since the app
                                    // cannot run uninitialized.
                                    int pid = android.os.Process.myPid();
                                    android.os.Process.killProcess(pid);
                                } catch (Throwable e) {
                                }
                            }
                        }, null, null);
            } else {
                // The environment is initialized but the device is not ARM, so only a toast is
                // shown and the screen stays open.
                DialogUtils.showToast(this, OutsideRouteR.drawable.toast_error, getString(OutsideRouteR.string.cun_outroute_unsupport_x86));
            }
            return;
        }

        String url = OutsideRouteIntents.getRouteUrl(getIntent());
        // Subclasses can react to an empty URL or an already handled route through the
        // onRouteSkipped hook.
        if (TextUtils.isEmpty(url) || routeHandled) {
            onRouteSkipped();
            return;
        }
        // The URL is removed from the intent before routing, so a later onStart on this same
        // intent finds it empty and does not route twice.
        OutsideRouteIntents.removeRouteUrl(getIntent());
        routeByLoginState(url);
    }

    private void routeByLoginState(@NonNull String url) {
        // The activator maps every input to one of these three values.
        String loginFlag = OutsideRouteConfig.getInstance().getCheckLoginType();
        if ("none".equals(loginFlag)) {
            routeUrl(url);
        } else if ("auto".equals(loginFlag)) {
            CommonAccountService loginService = BundlePlatform.getService(CommonAccountService.class);
            // The service is used directly, so it must be registered before this screen starts.
            if (loginService.isLogin()) {
                routeUrl(url);
            } else {
                Toast.makeText(this, OutsideRouteR.string.cun_outroute_none_login_state_tip, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if ("manual".equals(loginFlag)) {
            OutsideRouteProcessor loginHelper = OutsideRouteConfig.getInstance().getOutsideRouteProcessor();
            if (loginHelper != null) {
                pendingUrl = url;
                loginHelper.process(this);
            } else {
                // Debug builds throw so a missing processor shows up at once; release builds show
                // the login tip and close.
                if (AppEnv.isDebug()) {
                    throw new IllegalArgumentException("plz register IOutsideRouteProcessor first!");
                }
                Toast.makeText(this, OutsideRouteR.string.cun_outroute_none_login_state_tip, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void setupStatusBar() {
        StatusBarConfig.Builder builder = new StatusBarConfig.Builder();
        builder.setStatusMode(2).setStatusStyle(2).setStatusEnabled(true).setStatusOverlay(false);
        builder.setNavigationMode(3).setNavigationStyle(2).setNavigationEnabled(true).setNavigationOverlay(false);
        StatusBarHelper statusBar = new StatusBarHelper(this, builder.build());
        statusBar.applyBackground(OutsideRouteR.color.cun_uikit_statusbar_translucence_bg_mask);
    }

    @Override
    public boolean shouldInterceptBack() {
        // Back always cancels and finishes; returning true tells the base class the press is
        // consumed.
        setResult(Activity.RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    public String pageName() {
        return OutsideRouteTrace.Page.name;
    }

    @Override
    public String spm() {
        return OutsideRouteTrace.Page.spm;
    }

    protected void markRouteHandled() {
        routeHandled = true;
    }

    /**
     * Empty hook for subclasses; it does nothing by default.
     */
    protected void onRouteSkipped() {

    }

    /**
     * 重新路由请求
     */
    @Override
    public void onLoginSuccess() {
        if (!TextUtils.isEmpty(pendingUrl)) {
            // routeUrl is marked main-thread only, so routing is posted to the main handler
            // whatever thread the processor calls back on.
            ThreadUtils.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    routeUrl(pendingUrl);
                }
            });
        } else {
            // Reached when the processor reports success but no URL was saved; debug builds throw,
            // release builds show a toast and close.
            if (AppEnv.isDebug()) {
                throw new IllegalStateException("the outside route url shouldn't be empty");
            }
            Toast.makeText(this, OutsideRouteR.string.cun_outroute_illegal_state, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onLoginFailed() {
        Toast.makeText(this, OutsideRouteR.string.cun_outroute_none_login_state_tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    @MainThread
    private void routeUrl(@NonNull String url) {
        // Routing uses the application context. Any status in the callback finishes this screen,
        // unless it is already finishing.
        BundlePlatform.route(AppEnv.getContext(), url,
                new RouteCallback() {
                    @Override
                    public void onRouteResult(int status, Object result) {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
    }
}
