/*
 * Draws codes with zxing's MultiFormatWriter for tests. It gives them either as an ARGB bitmap or
 * as one NV21 preview frame fed to the preview callback of Robolectric's shadow camera. picture
 * does the common work, while barcode and qr only fix the format and size. Writer failures are
 * rethrown as IllegalStateException, so callers handle no checked exception.
 */
package com.taobao.cun.service.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.Shadows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Pictures of codes for the tests, drawn with zxing's writer. */
public final class QrCodeTestPictures {
    private QrCodeTestPictures() {
    }

    public static Bitmap picture(String text, BarcodeFormat format, int width, int height) {
        try {
            // zxing may return a matrix of another size than the one asked for, so the bitmap
            // takes its size from the matrix rather than from width and height.
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Each module becomes one pixel: set bits are black and clear bits white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Bitmap barcode(String text) {
        return picture(text, BarcodeFormat.CODE_128, 400, 120);
    }

    public static Bitmap qr(String text) {
        return picture(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    /** Shows the code to the camera: one preview frame (NV21) of the camera's preview size with the code in its middle. */
    public static void showToCamera(Camera camera, String text, BarcodeFormat format) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // QR codes are square, so one takes three quarters of the preview's shorter side. Other
        // formats take three quarters of the width and a third of the height. For a 640 by 480
        // preview, a QR code is 360 by 360 and a barcode 480 by 160.
        int width = format == BarcodeFormat.QR_CODE ? Math.min(size.width, size.height) * 3 / 4 : size.width * 3 / 4;
        int height = format == BarcodeFormat.QR_CODE ? width : size.height / 3;
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of the size,
        // so a frame is width*height*3/2 bytes. For 640 by 480 that is 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 128 leaves the chroma bytes neutral, since the loop below writes only the
        // first width*height bytes, the luma plane.
        java.util.Arrays.fill(frame, (byte) 128);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            // Integer halving centres the code. A 640 wide frame with a 360 wide matrix gives left
            // = 140.
            int left = (size.width - matrix.getWidth()) / 2;
            int top = (size.height - matrix.getHeight()) / 2;
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    int mx = x - left;
                    int my = y - top;
                    // Pixels outside the matrix count as light, so the whole frame is white except
                    // the dark modules.
                    boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                    frame[y * size.width + x] = (byte) (dark ? 0 : 255);
                }
            }
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        // The frame goes to the preview callback set on the camera at this moment, so one must be
        // set before this call.
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }
}
