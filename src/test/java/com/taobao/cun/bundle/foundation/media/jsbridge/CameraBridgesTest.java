/*
 * Drives the camera actions of FileService and CTCamera through WVPluginManager with a stub page
 * whose context is PhotoPickingTest.Host, on mounted storage with write and camera permission.
 * takePicture reads the host's next camera intent, checks that it is ACTION_IMAGE_CAPTURE, and
 * writes a 400x300 JPEG to its EXTRA_OUTPUT path as a camera app would. The test then reports the
 * result to the host's first listener for FileService, or to WVPluginManager.onActivityResult for
 * CTCamera, and waitFor polls the callback. The location test installs PlaceGeocoder as Geocoder's
 * shadow, enables GPS, reports a position repeatedly and scans the returned photo for red pixels
 * in a band near its bottom.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.media.ui.PhotoPickingTest;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.RuntimeConfig;

/**
 * The camera actions of the media bridges as a page calls them: FileService.takePhoto and
 * sendPhotosList, and the watermark camera CTCamera.takePhoto.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraBridgesTest {
    /**
     * Held separately from page so tests can read its shadow's started activities and its
     * listeners.
     */
    private PhotoPickingTest.Host host;
    private IWVWebView page;

    @Before
    public void pageOnADeviceWithACamera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA);
        host = Robolectric.buildActivity(PhotoPickingTest.Host.class).setup().get();
        page = new IWVWebView() {
            @Override
            public Context getContext() {
                return host;
            }

            @Override
            public String getUrl() {
                return "https://page.example/photo.html";
            }

            @Override
            public void loadUrl(String url) {
            }
        };
    }

    /**
     * The device's reverse geocoding: every Geocoder answers the places set here (Robolectric's own
     * ShadowGeocoder keeps its answer per Geocoder, and the app makes its own).
     */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so every Geocoder instance answers the same list; only the location test sets
         * it.
         */
        static List<Address> places;

        /**
         * Forced to true so geocoding counts as available on the test device.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Coordinates and maxResults are ignored, so every lookup answers places as set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }

    private ShadowActivity.IntentForResult takePicture() throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // getPath turns the output URI into the file path the picture is written to.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(output.getPath());
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return camera;
    }

    /**
     * Up to 200 rounds of a 20 ms sleep and a looper drain, about 4 s; on timeout it returns
     * quietly and leaves result null for the caller's assertion.
     */
    private static void waitFor(WVCallBackContext callback) throws InterruptedException {
        for (int i = 0; i < 200 && callback.result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fileServicePhotoIsTakenThenSent() throws Exception {
        WVCallBackContext taken = new WVCallBackContext(page);
        assertTrue(WVPluginManager.call(page, "FileService", "takePhoto", "{\"mode\":\"camera\"}", taken));
        ShadowActivity.IntentForResult camera = takePicture();
        // The result goes to the host's first listener with a null intent, because the picture is
        // already at the output path.
        host.listeners.get(0).onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        waitFor(taken);
        // The photo id in the answer's result object is what sendPhotosList takes next.
        String photoId = JSONObject.parseObject(taken.result).getJSONObject("result").getString("photoId");
        assertNotNull(taken.result, photoId);

        WVCallBackContext sent = new WVCallBackContext(page);
        JSONObject params = new JSONObject();
        // photosList is a JSON array written as a string inside the params, for example ["<id>"]
        // for one id.
        params.put("photosList", "[\"" + photoId + "\"]");
        WVPluginManager.call(page, "FileService", "sendPhotosList", params.toJSONString(), sent);
        waitFor(sent);
        JSONObject result = JSONObject.parseObject(sent.result).getJSONObject("result");
        // Sending one id must give an upload success count of 1.
        assertEquals(sent.result, 1, result.getIntValue("uploadSuccessCount"));
    }

    @Test
    public void watermarkCameraOpensTheCameraAndACancelFails() throws Exception {
        WVCallBackContext callback = new WVCallBackContext(page);
        // CTCamera gets its result through WVPluginManager.onActivityResult, not through a host
        // listener.
        assertTrue(WVPluginManager.call(page, "CTCamera", "takePhoto", "{}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        // The watermark camera uses request code 1000, and the cancel is sent back with that same
        // code.
        assertEquals(1000, camera.requestCode);
        WVPluginManager.onActivityResult(page, 1000, Activity.RESULT_CANCELED, null);
        assertEquals("error", callback.status);
        // A cancel answers error status, with success given as the string false.
        assertEquals("false", JSONObject.parseObject(callback.result).getString("success"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PlaceGeocoder.class)
    public void watermarkCameraGetsTheDevicesLocationAndAnswersThePhoto() throws Exception {
        // the device the app runs on (the application the app's start kept)
        shadowOf(RuntimeConfig.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("West Lake Village");
        // From here on, every Geocoder answers this one address, whose feature name is the place
        // the photo must show.
        PlaceGeocoder.places = Collections.singletonList(place);
        LocationManager locationManager = (LocationManager) RuntimeConfig.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the location manager of RuntimeConfig's application, the same
        // application whose permission was granted above.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WVCallBackContext callback = new WVCallBackContext(page);
        assertTrue(WVPluginManager.call(page, "CTCamera", "takePhoto", "{}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = takePicture();
        // The picture result is delivered first; the answer follows only once a position has been
        // reported.
        WVPluginManager.onActivityResult(page, camera.requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        // the device reports its fix until the page has its answer
        for (int i = 0; i < 200 && callback.result == null; i++) {
            shadowOf(locationManager).simulateLocation(fix);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(callback.result, "success", callback.status);
        // the place is written in red on the line above the name and time
        Bitmap photo = BitmapFactory.decodeFile(
            Uri.parse(JSONObject.parseObject(callback.result).getString("url")).getPath());
        // Density converts the band's dp offsets into pixels.
        float dp = RuntimeConfig.getApplication().getResources().getDisplayMetrics().density;
        int red = 0;
        // Scans the rows from 60 dp up to 48 dp above the bottom edge; for example, at density 1
        // with a height of 300 this is rows 240 through 251.
        for (int y = photo.getHeight() - (int) (60 * dp); y < photo.getHeight() - 48 * dp; y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                int pixel = photo.getPixel(x, y);
                // A pixel counts as red when its red channel is above 128 and its green below 100;
                // blue is not checked.
                red += Color.red(pixel) > 128 && Color.green(pixel) < 100 ? 1 : 0;
            }
        }
        // A single such pixel in the band is enough.
        assertTrue(red > 0);
    }
}
