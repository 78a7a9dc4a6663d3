/*
 * Calls the openLocation JS API through a mini program opened with MiniAppBridge and follows it to
 * the map screen it starts. The test first grants the needed permissions and sets a last known GPS
 * fix. It then checks the intent's current position, the map camera on the requested place, and
 * the text label and clickable children of the screen's root view.
 */
package com.alibaba.triver.alibaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.alibaba.api.openlocation.AlibabaOpenLocationActivity;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** openLocation of the optional alibaba manifest: the place on a map screen, with the device's position. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaOpenLocationTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void openLocationShowsThePlaceAndGoesBackToTheDevicesPosition() {
        // Location, storage and phone-state permissions are granted up front so the call does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // The device fix at 30.27, 120.15 differs from the requested place at 30.24, 120.14, so
        // the assertions can tell which of the two the intent or camera holds.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        CunMiniProgramActivity container = MiniAppBridge.open();

        // All arguments go in as strings, including the coordinates and the scale of 16.
        MiniAppBridge.call(container, "openLocation", MiniAppBridge.params("name", "西湖", "address", "杭州市西湖区",
                "latitude", "30.24", "longitude", "120.14", "scale", "16"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // The started intent carries the device's latitude as a string, taken from the last known
        // fix.
        assertEquals("30.27", started.getStringExtra("currentLatitude"));

        AlibabaOpenLocationActivity screen = Robolectric.buildActivity(AlibabaOpenLocationActivity.class, started).setup().get();
        // The screen's root sits under the content frame, and its children are read by position: 0
        // the map, 1 the view that moves to the device's position, 2 the label.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        MapView map = (MapView) root.getChildAt(0);
        LatLng centre = map.getMap().getCameraPosition().target;
        assertEquals(30.24, centre.latitude, 1e-6);
        // The camera starts at the requested latitude 30.24 and zoom 16.
        assertEquals(16f, map.getMap().getCameraPosition().zoom, 1e-6);
        // The label joins the name and address with a newline.
        assertEquals("西湖\n杭州市西湖区", ((TextView) root.getChildAt(2)).getText().toString());

        root.getChildAt(1).performClick();
        // After the click the camera moves to the device's longitude 120.15, not the place's
        // 120.14.
        assertEquals(120.15, map.getMap().getCameraPosition().target.longitude, 1e-6);

        // no map app on this machine
        root.getChildAt(2).performClick();
        // Idling runs the posted work so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());
    }
}
