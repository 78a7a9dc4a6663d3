/*
 * Bridge action that opens a map page for a given place, after first getting a fix on the device's
 * current position. openLocation builds the intent from the mini-app's parameters and keeps it in
 * a field. It then either starts a one-shot AMap fix at once, if permission was granted earlier,
 * or runs the permission check, which may request permissions and wait for a local broadcast with
 * the result. AmapLocationHandler delivers the fix to a LocationCallback, which calls
 * startActivityWithLocation to add the current coordinates and launch the activity.
 * permissionGranted and locationManager are static, so all instances share them.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.basic.api.LocationClientManager;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastHelper;

public class AlibabaOpenLocationBridgeExtension implements BridgeExtension {
    /**
     * Pending intent from the latest openLocation call. startActivityWithLocation completes and
     * launches it, so a newer call replaces an older one that has not yet got a fix.
     */
    private Intent intent;
    /**
     * Request code passed to requestPermissions; the receiver ignores results broadcast with any
     * other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 19;
    /**
     * Every entry is checked and only the missing ones are requested; the receiver then needs all
     * of the requested ones granted.
     */
    protected static String[] sRequirePermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final String logTag = AlibabaOpenLocationBridgeExtension.class.getSimpleName();
    /**
     * Set to true once a check or grant succeeds and never reset, so later calls in the same
     * process skip the permission check.
     */
    private static boolean permissionGranted = false;
    /**
     * Cached from the first context that reaches the Android 9.0 branch and reused after that.
     */
    private static LocationManager locationManager = null;
    /**
     * Context of the latest openLocation call; showMessage also uses it for toasts.
     */
    Context context;

    /**
     * Receives the coordinates, in degrees, of a successful fix that is not at zero.
     */
    public interface LocationCallback {
        void onLocationResult(double latitude, double longitude);
    }

    @ActionFilter
    @AutoCallback
    public void openLocation(@BindingParam("name") String name, @BindingParam("longitude") String longitude,
        @BindingParam("latitude") String latitude, @BindingParam("address") String address, @BindingParam("scale") String scale,
        @BindingNode(App.class) App app) {
        // All parameters go into the intent as strings, exactly as the bridge passed them.
        context = app.getAppContext().getContext();
        intent = new Intent(context, AlibabaOpenLocationActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("scale", scale);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context,
        // otherwise the later startActivity throws.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both callbacks do the same thing; the branch only decides whether the permission check
        // runs first.
        if (permissionGranted) {
            startAmapLocation(context, new CurrentLocationCallback(this));
        } else {
            checkPermissionAndLocate(context, new ActivityLocationCallback(this));
        }
    }

    /**
     * One-shot receiver for the permission result. It is registered just before requestPermissions
     * and unregisters itself after its first broadcast.
     */
    private class LocalPermissionReceiver extends BroadcastReceiver {
        private static final String TAG = "LocalPermissionReceiver";

        /**
         * 请求权限时的context，用于开始定位
         */
        final Context hostContext;

        /**
         * 请求权限的callback
         */
        private LocationCallback callback;

        LocalPermissionReceiver(Context context, LocationCallback activity) {
            this.hostContext = context;
            this.callback = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The default of 0 never equals 19, so a broadcast without a request code is
                // ignored.
                int requestCode = intent.getIntExtra("requestCode", 0);
                // If the array is missing, the length check throws. The exception is logged below,
                // and the receiver still unregisters.
                int[] grantResults = intent.getIntArrayExtra("grantResults");
                if (requestCode == PERMISSION_REQUEST_CODE) {
                    // Needs a non-empty array with every entry granted. For example, results [0,
                    // -1] pass this first test but stop at the second entry with the toast, and no
                    // fix starts.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                notifyLocationDisabled();
                                return;
                            }
                        }
                        permissionGranted = true;
                        startAmapLocation(hostContext, callback);
                    } else {
                        notifyLocationDisabled();
                    }
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "onReceive e:", e);
            } finally {
                // Runs on every path, including a wrong request code, so the receiver handles
                // exactly one broadcast.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }

        /**
         * 提示用户打开定位服务
         */
        private void notifyLocationDisabled() {
            showMessage("定位服务未打开");
        }
    }

    /**
     * Does nothing if no openLocation call has built an intent yet. Coordinates are added as
     * strings, e.g. 30.25 becomes "30.25", to match the other extras.
     */
    final void startActivityWithLocation(Context context, double latitude, double longitude) {
        if (intent != null) {
            intent.putExtra("currentLatitude", String.valueOf(latitude));
            intent.putExtra("currentLongitude", String.valueOf(longitude));
            context.startActivity(intent);
        }
    }

    /**
     * 检查定位权限，已获得时开始定位
     */
    private void checkPermissionAndLocate(final Context context, final LocationCallback callback) {
        try {
            //android 6.0版本以前不用动态获取
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                // Below Android 6.0, or when the app targets an older SDK, permissions are granted
                // at install time, so the fix starts at once.
                permissionGranted = true;
                startAmapLocation(context, callback);
                return;
            }
            // Does nothing when permission is already known; openLocation only calls here when it
            // is not.
            if (!permissionGranted) {
                //android 9.0及以上版本需要打开定位开关
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (locationManager == null) {
                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    }
                    // Called through reflection. If the lookup or call fails, the catch below logs
                    // it and no fix starts. If the location switch is off, the method stops here
                    // with a toast.
                    boolean locationEnabled = (boolean) locationManager.getClass().getDeclaredMethod("isLocationEnabled")
                        .invoke(locationManager);
                    if (!locationEnabled) {
                        showMessage("定位服务未打开");
                        return;
                    }
                }
                final List<String> permissionsList = new ArrayList<String>();
                int checkSelfPermission;
                for (String perm : sRequirePermissions) {
                    // Looked up on the runtime class of context, once for each required
                    // permission.
                    checkSelfPermission = (int) context.getClass().getMethod("checkSelfPermission", String.class)
                        .invoke(context, perm);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        permissionsList.add(perm);
                    }
                }
                // The receiver is registered before the request so the result broadcast is not
                // missed. requestPermissions is found by reflection on the runtime class of
                // context.
                if (permissionsList.size() > 0) {
                    LocalBroadcastManager.getInstance(context).registerReceiver(new LocalPermissionReceiver(context, callback),
                        new IntentFilter("actionRequestPermissionsResult"));
                    String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
                    context.getClass().getMethod("requestPermissions", String[].class, int.class)
                        .invoke(context, permissions, PERMISSION_REQUEST_CODE);
                } else {
                    // Nothing is missing, so the fix starts without a request.
                    permissionGranted = true;
                    startAmapLocation(context, callback);
                }
            }
        } catch (Exception e) {
            // Any reflection or runtime failure ends here, with no fix and no toast.
            RVLogger.e(logTag, "checkPermission e:", e);
        }
    }

    /**
     * Sends the start broadcast first, then configures the shared client from
     * LocationClientManager with a new listener for this call. AmapLocationHandler later sends the
     * matching end broadcast.
     */
    private void startAmapLocation(Context context, final LocationCallback callback) {
        //开始loading
        sendLocationStartBroadcast(context);
        //获取定位client
        AMapLocationClient client = LocationClientManager.getInstance().getClient(context);
        //初始化定位参数
        client.setLocationOption(createLocationOption());
        client.setLocationListener(new AmapLocationHandler(this, callback, context));
        //启动定位
        client.startLocation();
    }

    void showMessage(String message) {
        ToastHelper.show(context, message);
    }

    /**
     * Builds a one-shot, high-accuracy request with address lookup, where network results are not
     * made to wait for GPS. The cache and timeout setters are wrapped so that, if the loaded SDK
     * lacks one, the NoSuchMethodError is skipped and the rest of the options still apply.
     */
    private static AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        try {
            option.setLocationCacheEnable(true);
        } catch (NoSuchMethodError e) {
            //ignore
        }
        try {
            option.setHttpTimeOut(20);
        } catch (NoSuchMethodError e) {
            //ignore
        }

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        // This setter is static, so the protocol applies across the SDK, not only to this option
        // object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return option;
    }
    /**
     * 发送开始定位通知
     */
    private static void sendLocationStartBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("location_broadcast_start");
        // Sent only within the app process through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送结束定位通知
     */
    static void sendLocationEndBroadcast(Context context) {
        // Package-private so AmapLocationHandler can announce the end of every fix.
        Intent intent = new Intent();
        intent.setAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        // Destroys the shared client when the extension is finalized.
        LocationClientManager.getInstance().destroyClient();
    }
}
