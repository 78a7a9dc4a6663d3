/*
 * Checks the getCurrentLocation bridge call against a location fix placed in Robolectric's shadow
 * LocationManager. setUp grants the location, storage and phone-state permissions and then opens
 * the mini-program container. The test stores a GPS last-known location, calls getCurrentLocation,
 * and asserts that the answer repeats the fix's coordinates and has no pois key.
 */
package com.alibaba.triver.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.basic.api.LocationBridgeExtension;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** getCurrentLocation, registered by TriverManifest on the app, over the device's location fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationApiTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        // Permissions are granted on the shadow application before the container opens, so any
        // permission check made while opening or while answering the call finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        container = MiniAppBridge.open();
    }

    @Test
    public void currentLocationIsTheDevicesFixWithoutPlacesWhenTheSearchIsUnreachable() {
        // A GPS fix at latitude 30.27, longitude 120.15 with 8 m accuracy is set on the shadow
        // manager as the GPS provider's last known location, and the answer is expected to report
        // these coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(8f);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // requestType 3 is passed to the call, and last() reads the answer that the assertions
        // check.
        JSONObject answer = MiniAppBridge.call(container, "getCurrentLocation", MiniAppBridge.params("requestType", 3)).last();
        assertNotNull(answer);
        // The 1e-6 tolerance allows for rounding of the planted doubles as they pass through the
        // JSON answer.
        assertEquals(30.27, answer.getDoubleValue("latitude"), 1e-6);
        assertEquals(120.15, answer.getDoubleValue("longitude"), 1e-6);
        // the map's place search can't be reached, so no nearby places come with the fix
        assertFalse(answer.toString(), answer.containsKey("pois"));
    }
}
