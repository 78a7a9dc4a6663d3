/*
 * Maps the decoder's type bits to a code kind. A null result or a result with no known bit maps to
 * UNKNOWN.
 */
package unnamed;

import com.alipay.ma.common.result.ResultMaType;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;

/**
 * Tells the kind of a decoded code from the decoder's type bit.
 */
public class DecodeResultTypeResolver {

    public static ResultMaType getMaType(DecodeResult result) {
        if (result == null) {
            return ResultMaType.UNKNOWN;
        }
        // The first matching mask wins, in the order QR, DM, product, then barcode. A type with
        // both the QR and the product bit is reported as QR.
        if ((result.type & DecodeType.MASK_QR) != 0) {
            return ResultMaType.QR;
        }
        if ((result.type & DecodeType.MASK_DM) != 0) {
            return ResultMaType.DM;
        }
        if ((result.type & DecodeType.MASK_PRODUCT) != 0) {
            return ResultMaType.PRODUCT;
        }
        if ((result.type & DecodeType.MASK_BARCODE) != 0) {
            return ResultMaType.EXPRESS;
        }
        return ResultMaType.UNKNOWN;
    }

    /**
     * Gives the same answer as getMaType.
     */
    public static ResultMaType resolveType(DecodeResult result) {
        return getMaType(result);
    }
}
