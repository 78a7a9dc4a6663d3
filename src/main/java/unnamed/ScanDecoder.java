/*
 * Wraps MaDecode calls for raw frames, YUV images and strings. It folds DecodeType varargs into a
 * bitmask, keeps only results with non-empty text, and tags each kept result with its resolved
 * resultMaType. decodeYuv feeds decodeBytesWithTypes, which feeds decodeBytes; decode is a
 * separate path that takes an interval and passes the rect as given. The array paths return null
 * when MaDecode.a returns null, and an empty array when nothing passes the filter.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.alipay.ma.decode.MaDecode;

import java.util.ArrayList;

public class ScanDecoder
{
	public static DecodeResult[] decode(final byte[] data, final int width, final int height, final Rect rect, final int interval, final DecodeType... types) {
		// With no types passed, the mask stays 0.
		int type = 0;
		for (int i = 0; i < types.length; ++i) {
			type |= types[i].getCodeType();
		}
		final DecodeResult[] array = MaDecode.a(data, width, height, width, rect, type, interval, "", null);
		if (array == null) {
			return null;
		}
		final ArrayList<DecodeResult> list = new ArrayList<DecodeResult>();
		for (final DecodeResult decodeResult : array) {
			// A result is kept when OR-ing its type with the requested mask gives a positive int;
			// for example, mask 0 with result type 2 gives 2 and passes.
			if (decodeResult != null && !TextUtils.isEmpty(decodeResult.strCode) && (decodeResult.type | type) > 0) {
				decodeResult.resultMaType = DecodeResultTypeResolver.getMaType(decodeResult);
				list.add(decodeResult);
			}
		}
		return list.toArray(new DecodeResult[list.size()]);
	}
	
	public static DecodeResult[] decodeYuv(final YuvImage yuvImage, final Rect rect, final DecodeType... array) {
		if (yuvImage == null) {
			return null;
		}
		return decodeBytesWithTypes(yuvImage.getYuvData(), yuvImage.getWidth(), yuvImage.getHeight(), rect, array);
	}
	
	public static DecodeResult[] decodeBytes(final byte[] imageData, final int width, final int height, Rect cropRect, final int detectType) {
		// A missing crop falls back to computeCenterRect, whereas decode passes a null rect
		// straight through.
		if (cropRect == null) {
			cropRect = computeCenterRect(width, height);
		}
		final DecodeResult[] array = MaDecode.a(imageData, width, height, width, cropRect, detectType, "", null);
		if (array == null) {
			return null;
		}
		final ArrayList<DecodeResult> list = new ArrayList<DecodeResult>();
		for (final DecodeResult decodeResult : array) {
			if (decodeResult != null && !TextUtils.isEmpty(decodeResult.strCode) && (decodeResult.type | detectType) > 0) {
				decodeResult.resultMaType = DecodeResultTypeResolver.getMaType(decodeResult);
				list.add(decodeResult);
			}
		}
		return list.toArray(new DecodeResult[list.size()]);
	}
	
	public static DecodeResult[] decodeBytesWithTypes(final byte[] data, final int width, final int height, final Rect rect, final DecodeType... array) {
		int detectType = 0;
		for (int i = 0; i < array.length; ++i) {
			detectType |= array[i].getCodeType();
		}
		return decodeBytes(data, width, height, rect, detectType);
	}

	public static DecodeResult decodeString(final String s, final int i) {
		if (TextUtils.isEmpty((CharSequence)s)) {
			return null;
		}
		final DecodeResult result = MaDecode.a(s, i);
		// A result with empty text counts as no result, matching the filter used by the array
		// paths.
		if (result == null || TextUtils.isEmpty((CharSequence)result.strCode)) {
			return null;
		}
		result.resultMaType = DecodeResultTypeResolver.getMaType(result);
		return result;
	}

	private static Rect computeCenterRect(final int width, final int height) {
		// For 640x480, left is |160/2| = 80, which the mask rounds down to a multiple of 4. Right
		// and bottom are 480 rounded down to a multiple of 8, giving Rect(80, 0, 480, 480).
		final int left = Math.abs((width - height) / 2) & 0xFFFFFFFC;
		final int top = 0;
		final int right = Math.min(width, height) & 0xFFFFFFF8;
		final int n = top + right;
		return new Rect(left, top, right, n);
	}
}
