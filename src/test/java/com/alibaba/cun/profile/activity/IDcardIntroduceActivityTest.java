/*
 * Takes the ID card page through its camera and upload flow. The takePhoto helper clicks a guide
 * image and builds the camera activity started for result. It feeds that activity a fake surface
 * and one preview frame, presses take, and hands the camera's result back to the page. The first
 * test checks the toasts for missing sides, then a submit answered by MtopAnswers. The second
 * clears all answers and expects the unavailable code in the error toast. Both wait for the
 * outcome by sleeping and idling the main looper in a loop.
 */
package com.alibaba.cun.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.cun.profile.R;
import com.alibaba.cun.profile.idcardcamera.camera.CameraActivity;
import com.alibaba.cun.profile.idcardcamera.camera.IdCardCameraManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.BundlePlatform;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/**
 * The ID card page (`idcard/main`): both sides photographed with the camera screen, uploaded, then submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class IDcardIntroduceActivityTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * The view id chooses the side, either front_guide_image or back_guide_image. The click must
     * start CameraActivity for result.
     */
    private static void takePhoto(IDcardIntroduceActivity page, int viewId) {
        page.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        CameraActivity cameraScreen = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        // the device's surface comes up and the camera previews the card
        SurfaceView preview = (SurfaceView) ((ViewGroup) ((ViewGroup) cameraScreen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Robolectric creates no real surface, so each callback registered on the fake holder is
        // told by hand that the surface was created.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Sizes the frame as width * height * 3 / 2 bytes, the usual NV21 preview size. A 640 by
        // 480 preview gives 460800 bytes.
        Camera.Size size = IdCardCameraManager.getCamera().getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Fills every byte with the same non-zero value, so the frame is uniform rather than all
        // zeros.
        java.util.Arrays.fill(frame, (byte) 200);
        // Delivers the frame through the shadow camera's preview callback, as if the hardware had
        // produced it.
        shadowOf(IdCardCameraManager.getCamera()).invokePreviewCallback(frame);
        cameraScreen.findViewById(R.id.camera_take).performClick();
        // Taking the picture must finish the camera screen. Its result code and intent are then
        // read from its shadow.
        assertTrue(cameraScreen.isFinishing());
        ShadowActivity shadowCamera = shadowOf(cameraScreen);
        // Passes the camera's result to the page under the intent of the original request, so the
        // page's result handling sees the matching request.
        shadowOf(page).receiveResult(camera.intent, shadowCamera.getResultCode(), shadowCamera.getResultIntent());
    }

    @Test
    public void bothSidesAreUploadedAndSubmitted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "idcard/main");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IDcardIntroduceActivity.class.getName(), intent.getComponent().getClassName());
        IDcardIntroduceActivity page = Robolectric.buildActivity(IDcardIntroduceActivity.class, intent).setup().get();

        // Submitting with no photos must show the no-front toast first.
        page.findViewById(R.id.upload_photo).performClick();
        assertEquals(page.getString(R.string.profile_camera_no_front), ShadowToast.getTextOfLatestToast());

        takePhoto(page, R.id.front_guide_image);
        // With only the front taken, the toast changes to the no-back message.
        page.findViewById(R.id.upload_photo).performClick();
        assertEquals(page.getString(R.string.profile_camera_no_back), ShadowToast.getTextOfLatestToast());

        takePhoto(page, R.id.back_guide_image);
        // The upload API at version 1.1 gets a stubbed answer with a checking status before the
        // submit click.
        MtopAnswers.answer("mtop.cuntao.superb.user.idcard.upload", "1.1", "{\"status\":\"checking\"}");
        page.findViewById(R.id.upload_photo).performClick();
        // Polls up to 100 times, 20 ms apart, idling the main looper each time, until the page
        // finishes.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals("上传成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        // The last recorded request must be the submit. Earlier requests in the list are not
        // checked.
        List<MtopRequest> sent = MtopAnswers.requests();
        assertEquals("mtop.cuntao.superb.user.idcard.upload", sent.get(sent.size() - 1).getApiName());
        // each side is named by the key the upload server gave its stored file
        String data = sent.get(sent.size() - 1).getData();
        // The payload itself is the assertion message, so a failure prints it in full.
        assertTrue(data, data.contains("frontOssName") && data.contains("backOssName") && data.contains("idcard_1.png"));
    }

    @Test
    public void aRefusedSubmissionKeepsThePageWithTheServerCode() throws InterruptedException {
        // no answer for the upload (another test's is dropped): the gateway is unavailable
        MtopAnswers.clear();
        // Builds the page directly, without routing, since only the page's handling of a failed
        // submit is checked.
        IDcardIntroduceActivity page = Robolectric.buildActivity(IDcardIntroduceActivity.class).setup().get();
        takePhoto(page, R.id.front_guide_image);
        takePhoto(page, R.id.back_guide_image);
        page.findViewById(R.id.upload_photo).performClick();
        // The expected toast is the system error text followed by the unavailable code in
        // parentheses.
        String error = page.getString(R.string.profile_camera_systen_error) + "(" + MtopAnswers.UNAVAILABLE + ")";
        // Waits up to 100 rounds of 20 ms for that exact toast, since the failure reaches the page
        // asynchronously.
        for (int i = 0; i < 100 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // A failed submit must leave the page open.
        assertTrue(!page.isFinishing());
    }
}
