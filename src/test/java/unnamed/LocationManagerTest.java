/*
 * Checks that a one-shot location request first reports error 1000 with the storage-permission
 * message while only fine location is granted. Once storage and phone-state permissions are also
 * granted and a GPS fix is simulated, the same request should report that fix's coordinates. Both
 * outcomes reach one shared callback, which turns them into strings in a list, so the assertions
 * read them back by order of arrival.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    /**
     * Filled by the callback in call order: index 0 must hold the first request's answer and index
     * 1 the second's.
     */
    private final List<String> results = new ArrayList<>();

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocation(LocationInfo result) {
            // A location becomes "lat,lng"; for example, 30.25 and 120.5 give "30.25,120.5", the
            // string the second assertion expects.
            results.add(result.getLatitude() + "," + result.getLongitude());
        }

        @Override
        public void onError(int code, String errMsg) {
            // An error becomes "code message", the form the first assertion rebuilds from code
            // 1000 and the string resource.
            results.add(code + " " + errMsg);
        }
    };

    @Test
    public void aOnceRequestAsksForTheMissingPermissionThenAnswersWithTheDevicesFix() {
        Application app = RuntimeEnvironment.getApplication();
        LocationConfig config = new LocationConfig();
        config.setOnceLocation(true);

        // Only fine location is granted before the first request, so storage and phone state are
        // still missing when it runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager.getInstance().startLocation(config, callback);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // The fix is pushed through the shadow location service so that the second request has a
        // position to report.
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        shadowOf((android.location.LocationManager) RuntimeConfig.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        LocationManager.getInstance().startLocation(config, callback);

        assertEquals("1000 " + app.getString(com.taobao.cun.bundle.foundation.lbs.R.string.cun_lbs_no_permission_storage),
                results.get(0));
        assertEquals("30.25,120.5", results.get(1));
    }
}
