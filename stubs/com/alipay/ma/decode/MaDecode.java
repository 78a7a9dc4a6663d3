// Stands in for the Alipay code-decoder SDK's MaDecode (com.alipay.ma, a native engine); the decoding
// is done by com.google.zxing:core. Frames are NV21/YUV bytes (their luminance plane is read) or
// pictures; the type is a mask of DecodeType bits.
package com.alipay.ma.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MaDecode {

    /** Decodes the frame inside rect (the whole frame when null). */
    public static DecodeResult[] a(byte[] data, int width, int height, int stride, Rect rect, int type,
                                   int interval, String extra, Object callback) {
        return a(data, width, height, stride, rect, type, extra, callback);
    }

    public static DecodeResult[] a(byte[] data, int width, int height, int stride, Rect rect, int type,
                                   String extra, Object callback) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        Rect crop = rect == null ? new Rect(0, 0, width, height) : new Rect(rect);
        if (!crop.intersect(0, 0, width, height)) {
            return null;
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(data, stride, height, crop.left, crop.top,
                crop.width(), crop.height(), false);
        DecodeResult result = decode(source, type);
        return result == null ? null : new DecodeResult[]{result};
    }

    /** Decodes the picture in the file. */
    public static DecodeResult a(String path, int type) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : a(bitmap, type);
    }

    public static DecodeResult a(Bitmap bitmap, int type) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels), type);
    }

    private static DecodeResult decode(LuminanceSource source, int type) {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if ((type & DecodeType.MASK_QR) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((type & DecodeType.MASK_DM) != 0) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        if ((type & DecodeType.MASK_PRODUCT) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
        }
        if ((type & DecodeType.MASK_BARCODE & ~DecodeType.MASK_PRODUCT) != 0) {
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if (formats.isEmpty()) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new DecodeResult(result.getText(), typeBit(result.getBarcodeFormat()));
        } catch (ReaderException e) {
            return null;
        }
    }

    private static int typeBit(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return DecodeType.MASK_QR;
            case DATA_MATRIX:
                return DecodeType.MASK_DM;
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                return DecodeType.MASK_PRODUCT;
            default:
                return DecodeType.MASK_BARCODE & ~DecodeType.MASK_PRODUCT;
        }
    }
}
