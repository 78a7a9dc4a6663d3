/*
 * Static helpers that turn a scanner MaType into strings. getTypeName gives the enum's name for
 * the eight listed types and "unknow" for any other type. getCodeCategory puts PRODUCT, MEDICINE
 * and EXPRESS under "barcode" and every other type under "qrcode".
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.qrcode.DetailedScanResult;
import com.taobao.ma.common.result.MaType;

/**
 * 扫码结果类型映射器
 *
 */
public final class MaTypeMapper {
	
	/**
	 * Throws so the class can never be instantiated, even through reflection.
	 */
	private MaTypeMapper() throws IllegalStateException {
		throw new IllegalStateException("shouldn't init instance!");
	}

	@NonNull
	@DetailedScanResult.OriginalMaType
	public static String getTypeName(@NonNull MaType type) {
		String typeName = "unknow";
		
		switch (type) {
		case PRODUCT:
			typeName = "PRODUCT";
			break;
		case MEDICINE:
			typeName = "MEDICINE";
			break;
		case EXPRESS:
			typeName = "EXPRESS";
			break;
		case QR:
			typeName = "QR";
			break;
		case TB_ANTI_FAKE:
			typeName = "TB_ANTI_FAKE";
			break;
		case TB_4G:
			typeName = "TB_4G";
			break;
		case DM:
			typeName = "DM";
			break;
		case GEN3:
			typeName = "GEN3";
			break;
		default:
			typeName = "unknow";
			break;
		}
		
		return typeName;
	}

	@NonNull
	@DetailedScanResult.BasicMaType
	public static String getCodeCategory(@NonNull MaType type) {
		// This is the default category, and only the three barcode types below replace it.
		@DetailedScanResult.BasicMaType
		String category = "qrcode";

		if (type == MaType.PRODUCT
				|| type == MaType.MEDICINE
				|| type == MaType.EXPRESS) {
			category = "barcode";
		}

		return category;
	}
}
