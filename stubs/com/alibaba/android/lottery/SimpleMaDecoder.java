// Stand-in for the lottery code SDK's decoder: reads Data Matrix, PDF417 and ITF codes from the
// luminance of a preview frame with zxing. A Data Matrix code's kind (dmType) is the number of its
// first two digits (11, 12, 13); with "double" decoding a second code beside the first is read too.
package com.alibaba.android.lottery;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SimpleMaDecoder {
    /** The grey plane of the last frame decoded; its owner clears it when the camera pauses. */
    public static byte[] sGreyData;

    public static SimpleResult decode(byte[] yuv, int width, int height, Rect crop, boolean dm, boolean itf,
                                      boolean twoCodes) {
        sGreyData = yuv;
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if (dm) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        formats.add(BarcodeFormat.PDF_417);
        if (itf) {
            formats.add(BarcodeFormat.ITF);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Rect area = crop == null || crop.isEmpty() || crop.right > width || crop.bottom > height
                ? new Rect(0, 0, width, height) : crop;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, area.left, area.top,
                area.width(), area.height(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result[] found = twoCodes ? new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints)
                    : new Result[]{reader.decodeWithState(bitmap)};
            SimpleResult first = toResult(found[0]);
            if (found.length > 1) {
                first.subResult = toResult(found[1]);
            }
            return first;
        } catch (Exception e) {
            return null;
        }
    }

    private static SimpleResult toResult(Result result) {
        int type = result.getBarcodeFormat() == BarcodeFormat.DATA_MATRIX ? 1
                : result.getBarcodeFormat() == BarcodeFormat.PDF_417 ? 2 : 3;
        SimpleResult simple = new SimpleResult(type, result.getText());
        String text = result.getText();
        if (type == 1 && text != null && text.length() >= 2 && Character.isDigit(text.charAt(0))
                && Character.isDigit(text.charAt(1))) {
            simple.setDmType(Integer.parseInt(text.substring(0, 2)));
        }
        return simple;
    }
}
