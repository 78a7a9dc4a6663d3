/*
 * Checks the snapshot bridge call on an open mini program whose active page has a replaced render
 * that hands out one fixed 20 by 10 bitmap. setUp opens the container and installs that render
 * before any call, so every snapshot in the tests reads the same picture. One test asks for the
 * picture first as a saved file and then as inline data. The other checks that a document range is
 * refused and that a snapshot with no picture fails.
 */
package com.alibaba.triver.alibaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/** snapshot of the optional alibaba manifest: the page's picture from its render, saved or as data. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaSnapshotTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;
    private Bitmap picture;

    @Before
    public void setUp() {
        container = MiniAppBridge.open();
        // Any non-empty bitmap serves here, because the file check only needs the written file to
        // have a length above zero.
        picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // the page's render, as the engine gives it: its screen picture
        ((PageNode) container.getApp().getActivePage()).setRender(new Render() {
            @Override
            public void reload() {
            }

            @Override
            public String getUserAgent() {
                return "";
            }

            @Override
            public Bitmap getCapture(int captureChannel) {
                // Any channel other than 2 gets null, so a snapshot that asks another channel has
                // no picture to answer with.
                return captureChannel == 2 ? picture : null;
            }
        });
    }

    @Test
    public void screenSnapshotIsSavedAsAFileOrGivenAsData() {
        JSONObject saved = MiniAppBridge.call(container, "snapshot", MiniAppBridge.params("saveToGallery", false,
                "dataType", "fileURL")).last();
        // The whole answer is the assertion message, so a failure shows the error the call gave
        // instead of a bare false.
        assertEquals(saved.toString(), Boolean.TRUE, saved.get("success"));
        assertTrue(new File(saved.getString("fileUrl")).length() > 0);

        JSONObject data = MiniAppBridge.call(container, "snapshot", MiniAppBridge.params("saveToGallery", false,
                "dataType", "dataURL", "imageFormat", "png")).last();
        // With dataType dataURL the picture comes back as text under the same fileUrl key instead
        // of as a path, and only its fixed opening is checked.
        assertTrue(data.getString("fileUrl").startsWith("iVBOR"));
    }

    @Test
    public void documentRangeIsInvalidAndAMissingPictureFails() {
        // A document range is answered with error 2, while a page range gets an answer whose
        // success is false.
        assertEquals(Integer.valueOf(2), MiniAppBridge.call(container, "snapshot",
                MiniAppBridge.params("range", "document")).last().get("error"));
        assertFalse(MiniAppBridge.call(container, "snapshot", MiniAppBridge.params("range", "page")).last().getBooleanValue("success"));
    }
}
