/*
 * Robolectric tests of the camera embed views on one fake back camera that setUp registers after
 * granting camera and storage permissions. A test creates the tag through the page's embed view
 * manager, opens the camera with an empty render, and feeds preview frames through the shadow
 * camera. Results reach the page on other threads, so tests poll the sent events or the callback
 * for up to about five seconds. qrFrame builds the scan test's frame as NV21 bytes: a QR code in
 * the luminance plane and neutral chroma.
 */
package com.alibaba.triver.embed.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.embedview.EmbedViewManager;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.embed.camera.view.CameraView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The "camera" tag (TriverManifest's CameraInitPoint line): the device camera in a page, whose frames
 * in scanCode mode are decoded for codes that reach the page as "scancode" events; the "ai-camera" tag
 * (AICameraInitPoint) over the same camera view, whose frames go to face detection.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraEmbedTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    /**
     * The active page's embed view manager, set in setUp.
     */
    private EmbedViewManager views;

    @Before
    public void setUp() {
        final CunMiniProgramActivity container = MiniAppBridge.open();
        App app = container.getApp();
        views = app.getActivePage().getPageContext().getEmbedViewManager();
        // Camera permission is granted before any view is made; storage permission is granted for
        // the saved photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera id 0 is registered as the device's only camera, facing back with orientation 90.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void cameraTagInScanModeDecodesAPreviewFrameIntoAScancodeEvent() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", "cam1");
        params.put("mode", "scanCode");
        // Mode scanCode is the mode whose frames are decoded for codes.
        View view = views.createView("cam1", "camera", 400, 400, params);
        assertNotNull(view);
        // The view is in no window that lays it out, so it is measured and laid out here at an
        // exact 400 by 400.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);

        EmbedUniversalCameraView embed = (EmbedUniversalCameraView) views.findViewById("cam1");
        // An empty render is what opens the camera.
        embed.onReceivedRender(new JSONObject(), null);
        Camera camera = embed.cameraView.getRealCamera();
        assertNotNull("the render opens the camera", camera);

        // The frame is built at the camera's preview size, so its length matches what the callback
        // expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        ApiContext.getSentEvents().clear();
        shadowOf(camera).invokePreviewCallback(qrFrame("cun-camera-42", size.width, size.height));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        JSONObject sent = null;
        // Polls up to 100 times, 50 ms apart, because the decode result arrives asynchronously.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            for (JSONObject event : ApiContext.getSentEvents()) {
                if ("nbcomponent.camera.scancode".equals(event.getString("event"))) {
                    sent = event;
                }
            }
        }
        assertNotNull("a scancode event reaches the page", sent);
        // data.result holds the decoded text, the same string that was encoded into the frame.
        assertEquals("cun-camera-42", sent.getJSONObject("data").getString("result"));

        views.destroyView("cam1");
        // Destroying the view closes the camera.
        assertTrue(!embed.cameraView.isCameraOpened());
    }

    @Test
    public void takePhotoBeforeTheCameraIsOpenAnswersTheOpenError() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "cam2");
        // No render follows, so the camera is never opened.
        views.createView("cam2", "camera", 400, 400, params);
        final JSONObject[] answer = new JSONObject[1];
        views.postMessage("cam2", "takePhoto", new JSONObject(), new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
            }
        });
        // The answer is read right after postMessage, so this error reply is sent before the call
        // returns.
        assertEquals(1000, answer[0].getIntValue("error"));
    }

    @Test
    public void takePhotoWithTheDevicesOneCameraAnswersTheSavedPicture() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", "cam3");
        views.createView("cam3", "camera", 400, 400, params);
        EmbedUniversalCameraView embed = (EmbedUniversalCameraView) views.findViewById("cam3");
        // Here the render does open the camera before takePhoto, unlike in the test above.
        embed.onReceivedRender(new JSONObject(), null);
        assertNotNull("the render opens the camera", embed.cameraView.getRealCamera());

        // the device has only its back camera (setUp)
        final JSONObject[] answer = new JSONObject[1];
        views.postMessage("cam3", "takePhoto", new JSONObject(), new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
            }
        });
        // The photo's answer is asynchronous, so the test polls for up to about five seconds.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("the page gets an answer", answer[0]);
        assertEquals(answer[0].toString(), Boolean.TRUE, answer[0].getBoolean("success"));
        // A success answer includes a non-empty temporary image path.
        assertTrue(answer[0].getString("tempImagePath").length() > 0);
        views.destroyView("cam3");
    }

    @Test
    public void aiCameraTagRunsFaceDetectionOnEachFrameAndTellsThePageWhenNoFaceIsFound() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", "ai1");
        // The ai-camera view is a container whose first child is the shared CameraView.
        ViewGroup view = (ViewGroup) views.createView("ai1", "ai-camera", 400, 400, params);
        views.findViewById("ai1").onReceivedRender(new JSONObject(), null);
        Camera camera = ((CameraView) view.getChildAt(0)).getRealCamera();
        assertNotNull("the render opens the camera", camera);

        final JSONObject[] headset = new JSONObject[1];
        // hasHeadset answers before the call returns, and answers false in this environment.
        views.postMessage("ai1", "hasHeadset", new JSONObject(), new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                headset[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
            }
        });
        assertEquals(Boolean.FALSE, headset[0].getBoolean("hasHeadset"));

        JSONObject recognize = new JSONObject();
        // The FaceDetect biz type starts face detection on each frame that follows.
        recognize.put("bizType", "FaceDetect");
        views.postMessage("ai1", "startVideoRecognize", recognize, null);
        ApiContext.getSentEvents().clear();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-zero frame of NV21 size (width times height times 3/2) has no face, so the result
        // event reports success false.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        JSONObject sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            for (JSONObject event : ApiContext.getSentEvents()) {
                if ("nbcomponent.ai-camera.onRecognizeResult".equals(event.getString("event"))) {
                    sent = event;
                }
            }
        }
        assertNotNull("the frame's result reaches the page", sent);
        assertEquals(Boolean.FALSE, sent.getJSONObject("data").getBoolean("success"));
        views.destroyView("ai1");
    }

    /** An NV21 frame whose luminance is a QR code of the text, filling the frame's short side. */
    public static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is a square that fills the short side and is centred on the long one. For a 640
        // by 480 frame, side is 480, left is 80 and top is 0.
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width times height luminance bytes followed by half as many chroma bytes.
        // Filling everything with 128 leaves the chroma neutral, and the loop below then
        // overwrites only the luminance bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side
                        && code.get(x - left, y - top);
                // Code modules become luminance 0 and every other pixel, including the margins
                // outside the square, becomes 255.
                frame[y * width + x] = dark ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
