/*
 * Decodes codes from an image path, a Bitmap or a raw byte frame, sets each result's resultMaType
 * with DecodeResultTypeResolver and converts it through MaScanResultUtils. Null input, an empty
 * frame size or no decode result gives null instead of a result.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.alipay.ma.decode.MaDecode;
import com.alipay.mobile.mascanengine.c;
import com.alipay.mobile.mascanengine.e;

public class MaScanEngine extends c
{
	/**
	 * Bitwise OR of the one-dimensional and all-QR type flags, used by the path and Bitmap
	 * decoders.
	 */
	public static final int decodeTypes = DecodeType.ONECODE.getCodeType() | DecodeType.ALLQRCODE.getCodeType();

	@Override
	public e a(String imgPath) {
		if(imgPath == null) {
			return null;
		}
		DecodeResult result = MaDecodeHelper.decodeString(imgPath, decodeTypes);
		if (result == null) {
			return null;
		}
		result.resultMaType = DecodeResultTypeResolver.resolveType(result);
		return MaScanResultUtils.convertResult(result);
	}

	@Override
	public e a(Bitmap bitmap) {
		// A recycled Bitmap is rejected before decoding, since its pixel data can no longer be
		// read.
		if(bitmap == null || bitmap.isRecycled())
			return null;
		DecodeResult result = MaDecode.a(bitmap, decodeTypes);
		if (result == null) {
			return null;
		}
		result.resultMaType = DecodeResultTypeResolver.resolveType(result);
		return MaScanResultUtils.convertResult(result);
	}

	@Override
	public e a(byte[] bytes, int format, int width, int height) {
		if(bytes == null || width <= 0 || height <= 0)
			return null;
		// This local array shadows the static decodeTypes, so byte frames are decoded for ARCODE
		// only.
		DecodeType[] decodeTypes = new DecodeType[1];
		decodeTypes[0] = DecodeType.ARCODE;
		DecodeResult[] results = MaDecodeHelper.decodeBytesWithTypes(bytes, width, height, null, decodeTypes);
		if (results == null || results.length <= 0) {
			return null;
		}
		// Only the first result is converted; any further entries are ignored.
		if (results[0] == null) {
			return null;
		}
		results[0].resultMaType = DecodeResultTypeResolver.resolveType(results[0]);
		return MaScanResultUtils.convertResult(results[0]);
	}

	@Override
	public void a() {

	}
}
