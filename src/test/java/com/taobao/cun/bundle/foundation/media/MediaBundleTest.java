/*
 * Checks the media bundle as the app starts it: the services it registers with BundlePlatform, the
 * QR code processors it installs, the photo preview it launches, and the OSS link lookup it sends
 * through mtop. Each test gets its service from BundlePlatform and checks either a started
 * activity or the callback answers it collected. Work that finishes off the main thread is awaited
 * by sleeping 20 ms and then draining the main looper, repeated a bounded number of times.
 */
package com.taobao.cun.bundle.foundation.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.cun.superb.compat.media.OssFileResponseCodeProcessor;
import com.alibaba.cun.superb.compat.media.QrCodeProcessor;
import com.alibaba.cun.superb.activity.SplashActivity;
import com.taobao.cun.bundle.foundation.media.ui.PreviewPhotoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import unnamed.QrCodeProcessorManager;
import unnamed.ResultCallback;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The media bundle as the app starts it from bundles_config.ini.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBundleTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void startRegistersMediaServicesAndReadsItsParams() {
        // Starting the bundle must register all three services before any test runs.
        assertNotNull(BundlePlatform.getService(PhotoPicker.class));
        assertNotNull(BundlePlatform.getService(OssLinkGenerator.class));
        assertNotNull(BundlePlatform.getService(MediaSaver.class));
        // app-eng-name CuntaoPartner selects the partner link API; the processor class is made by name
        assertEquals("mtop.cun.taobao.platformOssFileService.getAttachmentUrl4dz", MediaKeys.Defaults.photoId);
        assertTrue(QrCodeProcessorManager.getInstance().getResponseCodeProcessor() instanceof OssFileResponseCodeProcessor);
    }

    @Test
    public void scannedLinkIsOpenedByTheAppsQrCodeProcessor() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(QrCodeProcessorManager.getInstance().getQrCodeProcessor() instanceof QrCodeProcessor);
        // A true return means the processor took the link. Idling the main looper then runs any
        // work it posted, so the SplashActivity start is recorded before it is read.
        assertTrue(QrCodeProcessorManager.getInstance().getQrCodeProcessor().processQrCode(app, "cunsuperb://home/index?reLogin=true"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewPhotosOpensThePreviewScreenAtTheIndex() {
        Application app = RuntimeEnvironment.getApplication();
        // Index 1 is the last valid position in this two-photo list, so the preview must open.
        BundlePlatform.getService(PhotoPicker.class).previewPhotos(app, Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), started.getStringArrayListExtra(PreviewPhotoActivity.EXTRA_PHOTO_IDS));
        // The default of -1 makes a missing extra fail this check instead of passing by chance.
        assertEquals(1, started.getIntExtra(PreviewPhotoActivity.EXTRA_CURRENT_INDEX, -1));
    }

    @Test
    public void previewIndexOutsideTheListOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // With one photo the only valid index is 0, so index 1 must start no activity at all.
        BundlePlatform.getService(PhotoPicker.class).previewPhotos(app, Arrays.asList("/sdcard/a.jpg"), 1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedLoadOfAPlainImageAsksForNoNewOssUrl() throws Exception {
        // no handler takes the http URL, so the load fails without an HTTP 403
        BundlePlatform.getService(PhotoPicker.class).displayPhoto("https://img.example/a.jpg",
            new ImageView(RuntimeEnvironment.getApplication()));
        // Polls up to 25 times at 20 ms, about half a second, for any request to the scale-image
        // API. The loop stops early once one is seen, and asked stays false if none is.
        boolean asked = false;
        for (int i = 0; i < 25 && !asked; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (MtopRequest request : MtopAnswers.requests()) {
                asked |= "mtop.cuntao.wireless.cunpartnerbasic.scaleimageurl.get".equals(request.getApiName());
            }
        }
        assertFalse(asked);
    }

    @Test
    public void emptyOssFileIdIsRefusedWithoutRequest() {
        final List<String> answers = new ArrayList<>();
        // The answers are read right after this call with no waiting. So the refusal of an empty
        // id must reach onError with code 10000 before generateOssFileLink returns.
        BundlePlatform.getService(OssLinkGenerator.class).generateOssFileLink("", new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                answers.add("ok " + result);
            }

            @Override
            public void onError(int errorCode, String error) {
                answers.add("error " + errorCode);
            }
        });
        assertEquals("[error 10000]", answers.toString());
    }

    @Test
    public void ossFileLinkComesFromThePartnerLinkApi() throws Exception {
        // Queues this JSON as the reply to the partner link API, whose name the first test checks.
        // Its result field is what onSuccess must pass on.
        MtopAnswers.answer(MediaKeys.Defaults.photoId, MediaKeys.Defaults.photoScheme,
            "{\"result\":\"https://oss.example/a.jpg\"}");
        final List<String> answers = new ArrayList<>();
        BundlePlatform.getService(OssLinkGenerator.class).generateOssFileLink("oss-1", new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                answers.add("ok " + result);
            }

            @Override
            public void onError(int errorCode, String error) {
                answers.add("error " + errorCode);
            }
        });
        // Waits up to 100 rounds of 20 ms for the first answer, draining the main looper so a
        // callback posted there can run.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[ok https://oss.example/a.jpg]", answers.toString());
    }
}
