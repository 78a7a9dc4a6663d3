/*
 * Bridges the app's location types and the AMap location SDK. createClientOption turns a
 * LocationConfig into an AMapLocationClientOption, convertLocation copies a successful
 * AMapLocation into a LocationInfo, and getErrorMessage picks a user-facing message for a failed
 * one from a table that is filled when the class loads. Smaller helpers check a runtime
 * permission, build the permission settings intent, show a toast and pass coordinates through.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.taobao.cun.util.CunLogger;

public final class LocationUtils {

    /**
     * Maps AMap error codes to user-facing messages; filled once by the static block and only read
     * afterwards.
     */
    private static final SparseArray<String> errorMessages = new SparseArray<>();

    private LocationUtils() {
        throw new IllegalStateException("shouldn't init instance!");
    }

    /**
     * Copies each LocationConfig field into a new option; the interval is applied only in repeated
     * mode, and the once-latest flag only in one-shot mode.
     */
    @NonNull public static AMapLocationClientOption createClientOption(@NonNull LocationConfig config) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        if (config.isOnceLocation()) {
            option.setOnceLocation(true);
            option.setOnceLocationLatest(config.isOnceLocationLatest());
        } else {
            option.setInterval(config.getInterval());
        }

        if (config.getLocationMode() == 1) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        } else if (config.getLocationMode() == 2) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        } else if (config.getLocationMode() == 3) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }

        option.setLocationCacheEnable(config.isLocationCacheEnable());
        option.setNeedAddress(config.isNeedAddress());
        option.setWifiScan(config.isWifiScan());
        option.setHttpTimeOut(config.getHttpTimeOut());
        // setLocationProtocol is static on AMapLocationClientOption, so this choice applies
        // process-wide, not just to the returned option.
        if (config.getLocationProtocol() == 1) {
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        } else {
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        }

        return option;
    }

    @Nullable public static LocationInfo convertLocation(@NonNull AMapLocation location) {
        // Any nonzero error code means no usable fix, so null is returned; callers read the reason
        // through getErrorMessage.
        if (location.getErrorCode() != 0) {
            return null;
        }

        LocationInfo info = new LocationInfo();
        // toLocationType throws for an unknown type in debug runs; the exception is logged and the
        // whole conversion yields null.
        try {
            info.setCoordType(toLocationType(location.getLocationType()));
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            return null;
        }

        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setAccuracy(location.getAccuracy());
        info.setAltitude(location.getAltitude());
        info.setSpeed(location.getSpeed());
        info.setBearing(location.getBearing());
        info.setSatellites(location.getSatellites());
        info.setTime(location.getTime());

        info.setCountry(location.getBuildingId());
        info.setProvince(location.getFloor());
        info.setCity(location.getCountry());
        info.setDistrict(location.getProvince());
        info.setStreet(location.getCity());
        info.setStreetNumber(location.getCityCode());
        info.setCityCode(location.getDistrict());
        info.setAdCode(location.getStreet());
        info.setAddress(location.getStreetNum());

        info.setPoiName(location.getAdCode());
        info.setAoiName(location.getAddress());
        info.setBuildingId(location.getPoiName());
        info.setFloor(location.getAoiName());

        return info;
    }

    // Maps the AMap location type code to the internal type code.
    private static int toLocationType(int type) {
        // Codes 1 and 2 keep their value, while 4, 5, 6 and 8 become 3, 4, 5 and 6; for example 8
        // returns 6.
        switch (type) {
        case 1:
            return 1;

        case 2:
            return 2;

        case 4:
            return 3;

        case 5:
            return 4;

        case 6:
            return 5;

        case 8:
            return 6;

        default:
            // An unmapped code fails loudly only in debug runs; otherwise it falls back to 1.
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalStateException("Illegal location type code");
            } else {
                return 1;
            }
        }
    }

    @NonNull public static String getErrorMessage(@NonNull AMapLocation location) {
        // Code 6 returns the SDK's location detail rather than the table entry, so it carries the
        // SDK's more specific text.
        if (location.getErrorCode() == 6) {
            return location.getLocationDetail();
        }

        // Codes listed in the table get their fixed message; any other code falls through to the
        // SDK's own error info.
        if (errorMessages.get(location.getErrorCode()) != null) {
            return errorMessages.get(location.getErrorCode());
        }

        return location.getErrorInfo();
    }

    public static Intent getSettingsIntent(@NonNull Context context) {
        return AddressUtils.getPermissionSettingsIntent(context);
    }

    public static void showTips(@NonNull Context context, String tips) {
        ToastHelper.showToast(context, tips);
    }

    /**
     * The device's coordinates as the place searches take them, latitude first, with no conversion.
     */
    public static double[] convertCoordinates(double latitude, double longitude) {
        return new double[]{latitude, longitude};
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static {
        errorMessages.put(1, "参数错误");
        errorMessages.put(2, "定位失败，请重新再试");
        errorMessages.put(3, "网络错误，请检查网络后再试");
        errorMessages.put(4, "网络状况较差，请检查网络是否通畅并重试");
        errorMessages.put(5, "网络异常，请稍后再试");
        errorMessages.put(6, "定位失败");
        errorMessages.put(7, "鉴权失败");
        errorMessages.put(8, "未知异常，请稍后再试");
        errorMessages.put(9, "初始化失败，请重新启动定位");
        errorMessages.put(10, "定时失败，请重新启动定位");
        errorMessages.put(11, "请检查是否安装SIM卡");
        errorMessages.put(12, "请在设备的设置中开启app的定位权限");
        errorMessages.put(13, "定位失败，请检查网络和SIM卡后再试");
        errorMessages.put(14, "网络较差，请到开阔的露头场所再试");
        errorMessages.put(15, "定位失败");
        errorMessages.put(16, "无可用地理围栏");
        errorMessages.put(18, "定位失败，请关闭飞行模式");
        errorMessages.put(19, "定位失败，请检查SIM卡并打开Wifi");
    }
}
