/*
 * Tests the camera-frame decoder on synthetic preview frames: a QR picture is converted to an NV21
 * buffer and decoded with a chosen set of code kinds. One test expects the QR's text and kind back
 * when QRCODE is among the kinds asked for. The other expects null when only ALLBARCODE is asked
 * for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alipay.ma.common.result.ResultMaType;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.taobao.cun.service.qrcode.QrCodeTestPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera-frame decoder the mini-program and mini-app cameras use. */
@RunWith(RobolectricTestRunner.class)
public class ScanDecoderTest {

    /** A camera preview frame (NV21) of the picture: its luminance plane, then grey chroma. */
    private static byte[] nv21(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        // NV21 holds a full-size luminance plane followed by chroma at a quarter of the pixel
        // count, so w*h*3/2 bytes; for example, 100x100 gives 15000.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = picture.getPixel(x, y);
                // Luma from the red, green and blue weights scaled by 1000; a white pixel gives
                // 255000/1000 = 255, which is stored in the byte as -1 (0xFF).
                frame[y * w + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        // Every chroma byte is set to 128, meaning no colour, so only the luminance plane carries
        // the code.
        for (int i = w * h; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }

    @Test
    public void previewFrameDecodesToItsQrTextAndKind() {
        Bitmap qr = QrCodeTestPictures.qr("https://example.com/shop?id=7");
        DecodeResult[] results = ScanDecoder.decodeBytesWithTypes(nv21(qr), qr.getWidth(), qr.getHeight(),
                new android.graphics.Rect(0, 0, qr.getWidth(), qr.getHeight()), DecodeType.PRODUCT, DecodeType.QRCODE);
        assertEquals(1, results.length);
        assertEquals("https://example.com/shop?id=7", results[0].strCode);
        assertEquals(ResultMaType.QR, results[0].resultMaType);
    }

    @Test
    public void codeKindNotAskedForIsNotFound() {
        Bitmap qr = QrCodeTestPictures.qr("only qr");
        // The region is null here, and the test expects null rather than an empty array when
        // nothing of the asked kinds is found.
        assertNull(ScanDecoder.decodeBytesWithTypes(nv21(qr), qr.getWidth(), qr.getHeight(), null, DecodeType.ALLBARCODE));
    }
}
