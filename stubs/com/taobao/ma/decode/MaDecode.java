// Stands in for the code-decoder SDK's MaDecode (com.taobao.ma, a native engine); the decoding is done
// by com.google.zxing:core. The type mask follows the app's callers: 512 asks for QR codes, 255 for
// bar codes, 767 for both.
package com.taobao.ma.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.ma.common.result.MaType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MaDecode {
    public static final int TYPE_QR = 512;
    public static final int TYPE_BAR = 255;

    public static DecodeResult codeDecodePictureWithQr(Bitmap bitmap, int type) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(pixels, width, height, type);
    }

    public static DecodeResult decode(int[] argb, int width, int height, int type) {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if ((type & TYPE_QR) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        if ((type & TYPE_BAR) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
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
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, argb);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (ReaderException e2) {
                return null;
            }
        }
        return new DecodeResult(result.getText(), typeOf(result.getBarcodeFormat()));
    }

    private static MaType typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return MaType.QR;
            case DATA_MATRIX:
                return MaType.DM;
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                return MaType.PRODUCT;
            default:
                return MaType.EXPRESS;
        }
    }
}
