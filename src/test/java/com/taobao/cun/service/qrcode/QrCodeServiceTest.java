/*
 * Checks the services the qrcode bundle hands out through BundlePlatform. QrCodeScanner must
 * decode a QR bitmap drawn by QrCodeTestPictures back to its text. It answers null for a picture
 * with no QR code, for a recycled picture and for null. Its init shows plain text in a dialog. The
 * controller services come back as their own types, and ScanStateController passes each dispatched
 * result to the callback set on it.
 */
package com.taobao.cun.service.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.taobao.cun.bundle.qrcode.QrCodeScanner;
import com.taobao.cun.service.qrcode.internal.QrCodeController;
import com.taobao.cun.service.qrcode.internal.QrCodeHandler;
import com.taobao.cun.service.qrcode.internal.ScanCallback;
import com.taobao.cun.service.qrcode.internal.ScanStateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;

/** The qrcode bundle as the app starts it from bundles_config.ini. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeServiceTest {

    @Test
    public void scannerServiceDecodesQrPictureToItsText() {
        QrCodeScanner scanner = BundlePlatform.getService(QrCodeScanner.class);
        // The picture is drawn from the very text it must decode to, so an equal string shows the
        // round trip through the decoder. The QrCodeConfig fields are read only after the scanner
        // has been fetched.
        assertEquals("https://example.com/item?id=42", scanner.decodeQrCode(QrCodeTestPictures.qr("https://example.com/item?id=42")));
        assertEquals("600000", QrCodeConfig.appId);
        assertEquals("true", QrCodeConfig.showInput);
    }

    @Test
    public void pictureWithoutCodeOrRecycledDecodesToNull() {
        QrCodeScanner scanner = BundlePlatform.getService(QrCodeScanner.class);
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // The white 200 by 200 bitmap holds no code, a recycled bitmap's pixels can no longer be
        // read, and null is no picture at all. The scanner answers null for all three instead of
        // throwing.
        assertNull(scanner.decodeQrCode(blank));
        Bitmap recycled = QrCodeTestPictures.qr("gone");
        recycled.recycle();
        assertNull(scanner.decodeQrCode(recycled));
        assertNull(scanner.decodeQrCode(null));
    }

    @Test
    public void barcodeInPictureDecodesOnlyWhenBarcodesAreAsked() {
        Bitmap ean = QrCodeTestPictures.picture("6901234567892", BarcodeFormat.EAN_13, 400, 120);
        // The scanner's decode gives null for this EAN-13 picture, yet MaDecode, given 255 as its
        // second argument, reads the same bitmap. So the barcode is present and readable, and only
        // the scanner's path leaves it out.
        assertNull(BundlePlatform.getService(QrCodeScanner.class).decodeQrCode(ean));
        assertEquals("6901234567892", com.taobao.ma.decode.MaDecode.codeDecodePictureWithQr(ean, 255).strCode);
    }

    @Test
    public void controllerServicesAnswerWithTheirImplementations() {
        assertTrue(BundlePlatform.getService(QrCodeController.class) instanceof QrCodeController);
        final List<String> codes = new ArrayList<String>();
        ScanStateController controller = BundlePlatform.getService(ScanStateController.class);
        // The callback gathers each code into the list, so the test can count how many results the
        // controller passed on.
        controller.setCallback(new ScanCallback() {
            @Override
            public void onScanResult(ScanResult scanResult) {
                codes.add(scanResult.code);
            }
        });
        ScanCallback.ScanResult result = new ScanCallback.ScanResult();
        result.code = "YT123";
        controller.dispatchResult(result);
        // One dispatch must lead to exactly one callback, with the code unchanged.
        assertEquals(1, codes.size());
        assertEquals("YT123", codes.get(0));
    }

    @Test
    public void scannerInitShowsPlainTextWithCopy() {
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A plain string given to init must appear unchanged in the content view of the most
        // recent dialog.
        BundlePlatform.getService(QrCodeScanner.class).init(page, "plain words");
        android.widget.TextView content = (android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.taobao.cun.ui.R.id.dialog_content);
        assertEquals("plain words", content.getText().toString());
    }
}
