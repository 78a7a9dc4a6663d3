package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.taobao.cun.service.qrcode.QrCodeTestPictures;
import com.taobao.taobao.scancode.v2.result.MaType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scan gateway's rules: the kind of each code read from a frame, and which texts open as links. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeRulesTest {

    /** A camera frame (its luminance plane) showing the code. */
    private static DecodeInput frame(String text, BarcodeFormat format, MaType... asked) {
        Bitmap picture = QrCodeTestPictures.picture(text, format, 400, format == BarcodeFormat.QR_CODE ? 400 : 160);
        int width = picture.getWidth() + 80;
        int height = picture.getHeight() + 80;
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                data[(y + 40) * width + x + 40] = (byte) ((picture.getPixel(x, y) & 0xff) < 128 ? 0 : 255);
            }
        }
        DecodeInput input = new DecodeInput(data, width, height, android.graphics.ImageFormat.NV21);
        input.setMaTypes(asked.length == 0 ? null : asked);
        return input;
    }

    private static MaResult read(DecodeInput input) {
        return (MaResult) DecodeFlowFactory.createPreviewFlow(null, null).decode(input);
    }

    @Test
    public void eachCodeIsReadAsItsKind() {
        assertEquals(MaType.PRODUCT, read(frame("6901234567892", BarcodeFormat.EAN_13)).getType());
        assertEquals(MaType.MEDICINE, read(frame("81234567890123456789", BarcodeFormat.CODE_128)).getType());
        assertEquals(MaType.EXPRESS, read(frame("SF1234567890", BarcodeFormat.CODE_128)).getType());
        assertEquals(MaType.QR, read(frame("hello", BarcodeFormat.QR_CODE)).getType());
        MaResult antiFake = read(frame("http://s.short.example/4/p1/s9#img", BarcodeFormat.QR_CODE));
        assertEquals(MaType.TB_ANTI_FAKE, antiFake.getType());
        assertEquals("img", ((AntiFakeResult) antiFake).getExtra());
        assertEquals(MaType.QR, read(frame("http://s.short.example/o", BarcodeFormat.QR_CODE)).getType());
        // only the kinds asked for are read
        assertNull(read(frame("6901234567892", BarcodeFormat.EAN_13, MaType.QR)));
    }

    @Test
    public void onlyWebLinksOpenAsLinks() {
        assertTrue(UrlPolicy.isAllowed("https://shop.example/a"));
        assertTrue(UrlPolicy.isAllowed("HTTP://shop.example"));
        assertFalse(UrlPolicy.isAllowed("ftp://shop.example/a"));
        assertFalse(UrlPolicy.isAllowed("javascript:alert(1)"));
        assertFalse(UrlPolicy.isAllowed("just some text"));
        assertFalse(UrlPolicy.isAllowed(""));
        assertEquals("https://b.short.example/x?y=1", UrlPolicy.replaceHost("https://a.example/x?y=1", "a.example", "b.short.example"));
    }
}
