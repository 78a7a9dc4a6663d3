/*
 * Serves the encode service's binder calls. Every encode path goes through draw, which renders a
 * QR BitMatrix as one colour on white. Results reach the caller through the EncodeCallback or
 * DecodeCallback it passed in, or as a returned base64 string. encodeMa3 and encodeMa3WithColor
 * forward to the twelve-argument encodeMa3, the first with opaque black. The binder keeps no state
 * between calls.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.RemoteException;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * The encode service's work: QR codes drawn for a text (in a colour, with a logo in the middle when
 * one is given), and the code read back from a picture. Errors: 1 the text can't be encoded, 2 the
 * picture can't be read, 3 it holds no code.
 */
public class BusinessBinder extends IEncodeService.Stub {
    /**
     * Side length in pixels, used whenever a caller passes a size of zero or less.
     */
    private static final int DEFAULT_SIZE = 300;
    /**
     * Indexed by the caller's errorLevel: 0 is L, 1 is M, 2 is Q and 3 is H.
     */
    private static final ErrorCorrectionLevel[] LEVELS = {
            ErrorCorrectionLevel.L, ErrorCorrectionLevel.M, ErrorCorrectionLevel.Q, ErrorCorrectionLevel.H};

    @Override
    public void encode(String content, String extra, int size, MaSizeType sizeType, boolean enabled,
                       EncodeCallback callback) throws RemoteException {
        // An explicit size wins, then the size type's size, then 300. For example, size 0 with
        // sizeType.size 200 gives a 200x200 code.
        int side = size > 0 ? size : sizeType != null && sizeType.size > 0 ? sizeType.size : DEFAULT_SIZE;
        try {
            callback.onSuccess(new BitmapHolder(draw(content, side, side, 1, ErrorCorrectionLevel.M, 0xff000000)));
        } catch (WriterException | IllegalArgumentException e) {
            // Error 1 covers both encoder failures and bad arguments, such as an empty text, which
            // QRCodeWriter rejects with IllegalArgumentException.
            callback.onError(new EncodeError(1, e.getMessage()));
        }
    }

    @Override
    public void encodeMa3(int mode, byte[] data, int width, int height, String text, int margin, int quietZone,
                          int errorLevel, char separator, int version, EncodeCallback callback) throws RemoteException {
        encodeMa3(mode, data, width, height, text, margin, quietZone, errorLevel, separator, version, callback, 0xff000000);
    }

    @Override
    public void encodeMa3WithColor(int mode, byte[] data, int width, int height, String text, int margin,
                                   int quietZone, int errorLevel, char separator, int version,
                                   EncodeCallback callback, int color) throws RemoteException {
        encodeMa3(mode, data, width, height, text, margin, quietZone, errorLevel, separator, version, callback, color);
    }

    /** A code of the text in the colour, the error level (0..3 is L..H) and quiet zone given, the logo (data) in its middle. */
    public void encodeMa3(int mode, byte[] data, int width, int height, String text, int margin, int quietZone,
                          int errorLevel, char separator, int version, EncodeCallback callback, int color)
            throws RemoteException {
        try {
            // Out-of-range levels are clamped, not rejected: -1 becomes L and 7 becomes H.
            ErrorCorrectionLevel level = LEVELS[Math.max(0, Math.min(LEVELS.length - 1, errorLevel))];
            // Width and height fall back to 300 separately, and a negative quiet zone becomes 0.
            Bitmap code = draw(text, width > 0 ? width : DEFAULT_SIZE, height > 0 ? height : DEFAULT_SIZE,
                    Math.max(0, quietZone), level, color);
            // decodeByteArray gives null for bytes that are not an image, so a bad logo just
            // leaves the plain code.
            Bitmap logo = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (logo != null) {
                // The bitmap is copied because one built from a pixel array is immutable, and a
                // Canvas can only draw onto a mutable bitmap.
                code = code.copy(Bitmap.Config.ARGB_8888, true);
                // The logo fills a centred square one fifth of the shorter side. For a 300x300
                // code that is 60 pixels, placed at (120,120).
                int side = Math.min(code.getWidth(), code.getHeight()) / 5;
                int left = (code.getWidth() - side) / 2;
                int top = (code.getHeight() - side) / 2;
                new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
            }
            callback.onSuccess(new BitmapHolder(code));
        } catch (WriterException | IllegalArgumentException e) {
            callback.onError(new EncodeError(1, e.getMessage()));
        }
    }

    @Override
    public String encodeString(String data) throws RemoteException {
        return encodeStringWithSize(data, DEFAULT_SIZE);
    }

    /** The code's picture as a base64 PNG. */
    @Override
    public String encodeStringWithSize(String data, int size) throws RemoteException {
        try {
            int side = size > 0 ? size : DEFAULT_SIZE;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The quality value 100 has no effect for PNG, which is lossless.
            draw(data, side, side, 1, ErrorCorrectionLevel.M, 0xff000000).compress(Bitmap.CompressFormat.PNG, 100, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (WriterException | IllegalArgumentException e) {
            // Failures reach the caller as null, since this call has no callback.
            return null;
        }
    }

    @Override
    public void decodeBitmap(byte[] data, int format, DecodeCallback callback) throws RemoteException {
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            callback.onError(new EncodeError(2, "not a picture"));
            return;
        }
        // The pixels are copied out as ARGB ints so that RGBLuminanceSource can turn them into
        // grey levels for the binarizer.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            callback.onSuccess(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        } catch (Exception e) {
            // Any reader failure, including finding no code, becomes error 3.
            callback.onError(new EncodeError(3, "no code in the picture"));
        }
    }

    private static Bitmap draw(String text, int width, int height, int quietZone, ErrorCorrectionLevel level, int color)
            throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // The quiet zone is the white margin, counted in modules, that QRCodeWriter adds around
        // the code before scaling it to the requested size.
        hints.put(EncodeHintType.MARGIN, quietZone);
        // The matrix can be larger than width by height when the code needs more modules than fit,
        // so the loops below use the matrix's own size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules take the given colour; all others are opaque white.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? color : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
