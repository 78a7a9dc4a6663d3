package unnamed;

import android.support.annotation.NonNull;

/**
 * callback interface for reporting request results.
 */
public interface LocationCallback {

    /**
     * called when success.
     * @param result the location fetched.
     */
    void onLocation(@NonNull LocationInfo result);

    /**
     * called when fail.
     * @param code the error code
     * @param errMsg the error message
     * @see com.amap.api.location.AMapLocation#getErrorCode()
     * @see LocationUtils#getErrorMessage(com.amap.api.location.AMapLocation)
     */
    void onError(int code, @NonNull String errMsg);
}
