package com.taobao.cun.service.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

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
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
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
}
