/*
 * Wraps one AMapLocationClient for a single task. On first use, start creates the client,
 * configures it from the LocationConfig, registers itself as listener and starts it. Each result
 * arrives in onLocationChanged, which turns it into a LocationInfo or an error code for the
 * LocationCallback. stop halts, unregisters and destroys the client. For a once-only request,
 * onLocationChanged calls stop and clears its TaskId from LocationManager after the first result.
 */
package unnamed;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * the helper class for location
 */
public class LocationRequester implements AMapLocationListener {
    /**
	 * ip change
	 */
	public static transient volatile IpChange $ipChange;
    /**
     * This is null before the first start and again after stop, so calling start after stop builds
     * a fresh client.
     */
    @Nullable
    private AMapLocationClient client;
    @NonNull private final LocationConfig request;
    @NonNull private final LocationCallback callback;
    @NonNull private final TaskId token;

    public LocationRequester(@NonNull TaskId token, @NonNull LocationConfig request, @NonNull LocationCallback callback) {
        this.token = token;
        this.request = request;
        this.callback = callback;
    }

    /**
     * start the request
     */
    public void start() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.()V",new Object[]{this});
            return;
        }

        if (client == null) {
            client = createClient();
        }
        // Skips startLocation when the client is already running, and does nothing when
        // createClient returned null.
        if (client != null && !client.isStarted()) {
            client.startLocation();
        }
    }

    /**
     * stop the request.
     */
    public void stop() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b.()V",new Object[]{this});
            return;
        }

        if (client != null) {
            // Stops, unregisters and destroys in that order, then drops the reference so a later
            // start creates a new client.
            if (client.isStarted()) {
                client.stopLocation();
            }
            client.unRegisterLocationListener(this);
            client.onDestroy();
            client = null;
        }
    }

    @Nullable
    private AMapLocationClient createClient() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (AMapLocationClient)ipChange.ipc$dispatch("c.()Lcom/amap/api/location/AMapLocationClient;",new Object[]{this});
        }

        Application context = RuntimeConfig.getApplication();
        // Without an application context, debug runs throw; otherwise null is returned and start
        // does nothing.
        if (context == null) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalStateException("plz set application first!");
            }
            return null;
        }
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationOption(LocationUtils.createClientOption(request));
        client.setLocationListener(this);
        return client;
    }

    @Override
	public void onLocationChanged(AMapLocation amapLocation) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onLocationChanged.(Lcom/amap/api/location/AMapLocation;)V",new Object[]{this, amapLocation});
            return;
        }

        if (amapLocation != null) {
            // Error codes are offset by 1001: a null location or a failed conversion gives 1001,
            // and a client error code of 4 gives 1005.
            if (amapLocation.getErrorCode() ==  com.amap.api.location.AMapLocation.LOCATION_SUCCESS) {// 定位成功回调信息，设置相关消息
                LocationInfo locationInfo = LocationUtils.convertLocation(amapLocation);
                if (locationInfo == null) {
                    callback.onError(1001, "定位失败");
                } else {
                    callback.onLocation(locationInfo);
                }
            } else {
                callback.onError(1001 + amapLocation.getErrorCode(), LocationUtils.getErrorMessage(amapLocation));
            }
        } else {
            callback.onError(1001, "定位失败");
        }

        // This runs after every result, success or error, so a once-only task stops and leaves
        // LocationManager's maps even when it failed.
        if (request.isOnceLocation()) {
            stop();
            LocationManager.getInstance().clearTask(token);
        }
	}
}
