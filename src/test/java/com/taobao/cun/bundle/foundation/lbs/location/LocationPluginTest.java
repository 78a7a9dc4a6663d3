/*
 * Calls the lbs bridge plugins through WVPluginManager, under a signed-in rule, with a stub page
 * backed by a set-up activity. One test gives the shadow LocationManager a last known GPS position
 * and reads it back from CUNMapHandler.getLocation. Another checks that CUNMap.hasInstallMap does
 * not report an installed map on a bare Robolectric device. The third checks that
 * CunMapToolHandler.selectMapAddress starts AddressSelectMapActivity with the page's coordinates
 * and city as extras.
 */
package com.taobao.cun.bundle.foundation.lbs.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.lbs.map.AddressSelectMapActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The location plugins, registered by the lbs bundle's lazy init, as a page calls them through the container.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {
    @Rule
    public SignedIn signedIn = new SignedIn();
    private IWVWebView page;

    @Before
    public void page() {
        // The page context must be an Activity: the picker test casts it back to read the next
        // started activity from its shadow.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new IWVWebView() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public String getUrl() {
                return "https://page.example/map.html";
            }

            @Override
            public void loadUrl(String url) {
            }
        };
    }

    /**
     * Makes a new callback for each call and returns it at once; a test that needs queued work
     * drains the main looper itself.
     */
    private WVCallBackContext call(String plugin, String action, String params) {
        WVCallBackContext callback = new WVCallBackContext(page);
        WVPluginManager.call(page, plugin, action, params, callback);
        return callback;
    }

    @Test
    public void getLocationAnswersTheDeviceFix() {
        // The permission and the last known GPS position are both set before the call, and the
        // status is checked with no looper draining, so the plugin answers synchronously.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        android.location.LocationManager manager = (android.location.LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);

        WVCallBackContext callback = call("CUNMapHandler", "getLocation", "{}");
        assertEquals("success", callback.status);
        JSONObject answer = JSONObject.parseObject(callback.result);
        // Coordinates are compared as strings: 30.25 and 120.5 must come back with no extra
        // digits.
        assertEquals("30.25", answer.getString("latitude"));
        assertEquals("120.5", answer.getString("longitude"));
    }

    @Test
    public void hasInstallMapIsFalseWithoutMapApps() {
        WVCallBackContext callback = call("CUNMap", "hasInstallMap", "{}");
        // getBooleanValue also gives false when the key is missing, so this passes whether
        // hasInstall is false or absent.
        assertEquals(false, JSONObject.parseObject(callback.result).getBooleanValue("hasInstall"));
    }

    @Test
    public void selectMapAddressOpensTheMapPickerThroughItsRoute() {
        call("CunMapToolHandler", "selectMapAddress", "{\"lat\":\"30.25\",\"lng\":\"120.5\",\"limitCity\":\"杭州\"}");
        // The looper is drained before the started intent is read, since the start may be queued
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(AddressSelectMapActivity.class.getName(), opened.getComponent().getClassName());
        // lat and limitCity arrive as string extras holding the same values as in the params.
        assertEquals("30.25", opened.getStringExtra("lat"));
        assertEquals("杭州", opened.getStringExtra("limitCity"));
    }
}
