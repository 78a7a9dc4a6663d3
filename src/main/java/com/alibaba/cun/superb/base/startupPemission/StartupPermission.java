/*
 * Singleton that runs the startup consent flow: start first shows a privacy-policy dialog until
 * consent is stored, then, when any configured permission is missing on API 23 or later, an
 * explanatory dialog whose button triggers the runtime request. Each dialog button is wired to a
 * small listener class in this package that calls back into the manager, often through the public
 * static bridges to private members. The same PermissionCallback is passed along every step, and
 * configuration set through the chained setters before start is read by each dialog.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.cun.superb.base.R;
import com.android.alibaba.ip.runtime.IpChange;

import unnamed.SerializableStore;

/**
 * Step 1,2: show PolicyPermissionDialog, user selects agree or disagree 
 * Step 3: show DynamicPermissionDialog, which launch permission check. 
 * Step 4: continue with system permission requests after PermissionDialog is clicked. 
 * Step 5: show a settings or retry dialog in case system permission requests are denied. 
 * Step 6: receive user callbacks about whether to grant the permissions.
 */
public class StartupPermission {
    /**
     * When set, each method below passes its arguments to ipc$dispatch, returns that result and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * PolicyAgreeClickListener writes this key as a literal, so the two strings must stay equal or
     * stored consent is never seen.
     */
    private static final String POLICY_AUTH_KEY = "POLICY_HAS_AUTH_KEY";

    /**
     * Used as the permission dialog title and formatted into the dialog texts; the empty default
     * leaves the name out of them.
     */
    private String appName = "";

    /**
     * 0 means no icon was set, and the retry dialog then keeps the image from its layout.
     */
    private int smallIconRes;

    /**
     * 0 means unset: the MaterialDialog buttons then fall back to R.color.colorPrimary and the
     * retry header keeps its layout background, while the policy and permission dialogs receive
     * the raw value, 0 included.
     */
    private int themeColor;

    /**
     * Starts true; PolicyAgreeClickListener clears it through setPolicyEnabled(manager, false), so
     * a restarted flow skips the policy dialog within this instance's lifetime.
     */
    private boolean policyEnabled = true;
    /**
     * Passed to the policy dialog as its URL; stays null unless setContent was called.
     */
    private String content; // 网页

    private StartupPermission() {
    }

    /**
     * getInstance checks and assigns this field without synchronization.
     */
    private static StartupPermission instance;

    public static StartupPermission getInstance() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StartupPermission)ipChange$.ipc$dispatch("a.()Lcom/alibaba/cun/superb/base/startupPemission/b;", new Object[0]);
        }


        if (instance == null) {
            instance = new StartupPermission();
        }
        return instance;
    }

    /**
     * Each setter returns the shared instance for chaining, and the values stay on the singleton
     * for every later start call.
     */
    public StartupPermission setAppName(String appName){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StartupPermission)ipChange$.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/cun/superb/base/startupPemission/b;", new Object[]{this, appName});
        }


        this.appName = appName;
        return instance;
    }

    public StartupPermission setSmallIconRes(int smallIconRes){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StartupPermission)ipChange$.ipc$dispatch("a.(I)Lcom/alibaba/cun/superb/base/startupPemission/b;", new Object[]{this, new Integer(smallIconRes)});
        }


        this.smallIconRes = smallIconRes;
        return instance;
    }

    public StartupPermission setThemeColor(int color){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StartupPermission)ipChange$.ipc$dispatch("b.(I)Lcom/alibaba/cun/superb/base/startupPemission/b;", new Object[]{this, new Integer(color)});
        }


        this.themeColor = color;
        return instance;
    }

    /**
     * permissions starts as a reference to this two-entry array; setPermissions replaces the
     * reference, so the caller's array is used as given, with no copy.
     */
    private final String[] defaultPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] permissions = defaultPermissions;

    public StartupPermission setPermissions(String[] permissions) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StartupPermission)ipChange$.ipc$dispatch("a.([Ljava/lang/String;)Lcom/alibaba/cun/superb/base/startupPemission/b;", new Object[]{this, permissions});
        }


        this.permissions = permissions;
        return instance;
    }

    public StartupPermission setPolicyEnabled(boolean policyEnabled) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StartupPermission)ipChange$.ipc$dispatch("a.(Z)Lcom/alibaba/cun/superb/base/startupPemission/b;", new Object[]{this, new Boolean(policyEnabled)});
        }


        this.policyEnabled = policyEnabled;
        return instance;
    }

    public StartupPermission setContent(String content) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StartupPermission)ipChange$.ipc$dispatch("b.(Ljava/lang/String;)Lcom/alibaba/cun/superb/base/startupPemission/b;", new Object[]{this, content});
        }


        this.content = content;
        return instance;
    }

    /**
     * Carries the flow's outcome: the listeners and runnables call onGranted or onDenied on the
     * callback that was given to start.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * start permission request flow, 开始权限请求流程
     */
    public void start(Activity activity, PermissionCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Landroid/app/Activity;Lcom/alibaba/cun/superb/base/startupPemission/b$a;)V", new Object[]{this, activity, callback});
            return;
        }


        // With a null callback, start does nothing and no dialog appears.
        if (callback == null) {
            return;
        }
        // The policy dialog shows only while both flags allow it. For example, policyEnabled true
        // with no stored consent shows it, while policyEnabled false or stored true goes on to the
        // permission step.
        if (policyEnabled && !SerializableStore.getInstance().getPrefs().getBoolean(POLICY_AUTH_KEY, false)) {
            // Not cancelable, so the user must answer. Agree stores consent and calls start again;
            // disagree opens showDisagreePrompt.
            PolicyPermissionDialog policyPermissionDialog = new PolicyPermissionDialog.Builder()
                    .setAppName(appName)
                    .setBackgroundColor(themeColor)
                    .setUrl(this.content)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setCancelListener(new PolicyDisagreeClickListener(this, activity, callback))
                    .setConfirmListener(new PolicyAgreeClickListener(this, activity, callback))
                    .build();
            policyPermissionDialog.showDialog(activity);
        } else {
            // Below API 23 isMissingPermissions is false, so the explanatory dialog is skipped and
            // the request chain runs directly.
            if (isMissingPermissions(activity)) {
                // Its next button reaches requestRuntimePermissions through
                // RequestPermissionClickListener.
                DynamicPermissionDialog dynamicPermissionDialog = new DynamicPermissionDialog.Builder()
                        .setCanceledOnTouchOutside(false)
                        .setTitle(appName)
                        .setIconColor(themeColor)
                        .setPermissions(permissions)
                        .setCancelable(false)
                        .setNextClickListener(new RequestPermissionClickListener(this, activity, callback))
                        .build();
                dynamicPermissionDialog.showIn(activity);
            } else {
                // Even with every permission already granted, the callback still goes through the
                // request chain and its runnables instead of receiving onGranted here.
                requestRuntimePermissions(activity, callback);
            }
        }


    }

    private boolean isMissingPermissions(Context context) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Boolean)ipChange$.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{this, context});
        }


        // Before API 23 permissions are not requested at runtime, so nothing counts as missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return anyPermissionDenied(context, permissions);
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Boolean)ipChange$.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, permission});
        }


        // Only PERMISSION_DENIED counts as missing; any other checkSelfPermission result is
        // treated as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean anyPermissionDenied(Context context, String[] permissions) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Boolean)ipChange$.ipc$dispatch("a.(Landroid/content/Context;[Ljava/lang/String;)Z", new Object[]{this, context, permissions});
        }


        // Returns at the first denied entry; an empty array yields false.
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPermanentlyDenied(Activity activity) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Boolean)ipChange$.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{this, activity});
        }


        // True only when shouldShowRequestPermissionRationale is false for every configured
        // permission. For example, two permissions where one still allows a rationale give false,
        // and an empty array gives true. After result turns false, && skips the remaining
        // rationale calls.
        boolean result = true;
        for (String permission : this.permissions) {
            result = result && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return result;
    }

    private void requestRuntimePermissions(Activity activity, PermissionCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(Landroid/app/Activity;Lcom/alibaba/cun/superb/base/startupPemission/b$a;)V", new Object[]{this, activity, callback});
            return;
        }


        // Never calls the callback itself: it hands it to PermissionGrantedRunnable and, together
        // with the activity, to RetryDialogRunnable, and both are passed to the chain built on
        // com.taobao.runtimepermission.d with the configured permissions.
        com.taobao.runtimepermission.d.a(activity, permissions)
                .a(new PermissionGrantedRunnable(this, callback))
                .b(new RetryDialogRunnable(this, activity, callback))
                .b();
    }

    private void showPermissionDialog(Activity activity, PermissionCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c.(Landroid/app/Activity;Lcom/alibaba/cun/superb/base/startupPemission/b$a;)V", new Object[]{this, activity, callback});
            return;
        }


        // Showing a dialog on a finishing or destroyed activity can throw, so the method returns,
        // and no callback fires in that case.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When isPermanentlyDenied holds, the dialog offers app settings through
            // OpenSettingsListener or exit through PermissionDeniedListener, and both end in
            // onDenied.
            if (isPermanentlyDenied(activity)) {//前往开启页面
                View contentView = LayoutInflater.from(activity).inflate(R.layout.cun_permission_setting_view, null);
                TextView tips = (TextView) contentView.findViewById(R.id.cun_permission_setting_text_tv);
                tips.setText(String.format("未获取到您的相应权限，%s无法开启正常使用，请在应用权限设置中打开权限", appName));
                new MaterialDialog.Builder(activity)
                        .theme(Theme.LIGHT)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .customView(contentView, false)
                        .negativeText("退出")
                        .positiveColor(themeColor == 0 ? ContextCompat.getColor(activity, R.color.colorPrimary) : themeColor)
                        .negativeColor(ContextCompat.getColor(activity, R.color.gray))
                        .onNegative(new PermissionDeniedListener(this, callback))
                        .positiveText("去设置")
                        .onPositive(new OpenSettingsListener(this, activity, callback))
                        .show();
            } else {
                // Otherwise the retry dialog offers a new request through
                // RequestPermissionAgainListener or exit through RetryExitListener.
                View contentView = LayoutInflater.from(activity).inflate(R.layout.cun_permission_retry_view, null);
                // The header color and the icon are overridden only when set, so a value of 0
                // keeps the layout defaults.
                if (themeColor != 0) {
                    View headerView = contentView.findViewById(R.id.permission_retry_view_header_layout);
                    headerView.setBackgroundColor(themeColor);
                }
                TextView tips = (TextView) contentView.findViewById(R.id.permission_retry_view_text_tv);
                tips.setText(String.format("为了你安全正常使用" + appName + "需要您授权我们相应权限", appName));
                if (this.smallIconRes != 0) {
                    ImageView imageView = (ImageView) contentView.findViewById(R.id.permission_app_small_icon);
                    imageView.setImageResource(this.smallIconRes);
                }
                new MaterialDialog.Builder(activity).theme(Theme.LIGHT)
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .customView(contentView, false)
                        .positiveText("去允许")
                        .positiveColor(themeColor == 0 ? ContextCompat.getColor(activity, R.color.colorPrimary) : themeColor)
                        .negativeColor(ContextCompat.getColor(activity, R.color.gray))
                        .negativeText("退出")
                        .onPositive(new RequestPermissionAgainListener(this, activity, callback))
                        .onNegative(new RetryExitListener(this, callback))
                        .show();
            }
        } else {
            // Before API 23 there is no runtime denial to handle, so this path reports onGranted.
            callback.onGranted();
        }
    }

    /**
     * Static bridges like this one let the listener classes read private fields and reach private
     * methods of the manager they hold.
     */
    public static int getThemeColor(StartupPermission manager) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number)ipChange$.ipc$dispatch("a.(Lcom/alibaba/cun/superb/base/startupPemission/b;)I", new Object[]{manager})).intValue();
        }


        return manager.themeColor;
    }

    public static void showDisagreePrompt(StartupPermission manager, Activity activity, PermissionCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/alibaba/cun/superb/base/startupPemission/b;Landroid/app/Activity;Lcom/alibaba/cun/superb/base/startupPemission/b$a;)V", new Object[]{manager, activity, callback});
            return;
        }


        manager.showDisagreePrompt(activity, callback);
    }

    /**
     * Returns the flag it stored, so the call can be used as an expression.
     */
    public static boolean setPolicyEnabled(StartupPermission manager, boolean flag) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Boolean)ipChange$.ipc$dispatch("a.(Lcom/alibaba/cun/superb/base/startupPemission/b;Z)Z", new Object[]{manager, new Boolean(flag)});
        }


        manager.policyEnabled = flag;
        return flag;
    }

    public static void requestPermissions(StartupPermission manager, Activity activity, PermissionCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(Lcom/alibaba/cun/superb/base/startupPemission/b;Landroid/app/Activity;Lcom/alibaba/cun/superb/base/startupPemission/b$a;)V", new Object[]{manager, activity, callback});
            return;
        }


        manager.requestRuntimePermissions(activity, callback);
    }

    public static void showPermissionDialog(StartupPermission manager, Activity activity, PermissionCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c.(Lcom/alibaba/cun/superb/base/startupPemission/b;Landroid/app/Activity;Lcom/alibaba/cun/superb/base/startupPemission/b$a;)V", new Object[]{manager, activity, callback});
            return;
        }


        manager.showPermissionDialog(activity, callback);
    }

    /**
     * Shown after the user disagrees with the policy; it is not cancelable, so only "still
     * disagree" (PolicyRejectDialogListener) or "view agreement" (ViewPolicyListener, which
     * restarts start) close it.
     */
    private void showDisagreePrompt(Activity activity, PermissionCallback callback) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("d.(Landroid/app/Activity;Lcom/alibaba/cun/superb/base/startupPemission/b$a;)V", new Object[]{this, activity, callback});
            return;
        }


        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .title("温馨提示")
                .content("若您不同意本隐私政策，很遗憾我们将无法为您提供服务")
                .neutralText("仍不同意")
                .neutralColor(ContextCompat.getColor(activity, R.color.gray))
                .onNeutral(new PolicyRejectDialogListener(this, activity, callback))
                .positiveText("查看协议")
                .positiveColor(themeColor == 0 ? ContextCompat.getColor(activity, R.color.colorPrimary) : themeColor)
                .onPositive(new ViewPolicyListener(this, activity, callback))
                .show();
    }

}
