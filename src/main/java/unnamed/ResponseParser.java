/*
 * Extracts a business code and an error message from a ResponseMessage and returns them as a Pair,
 * falling back to the ret code and the generated message when the special 1008 format does not
 * supply them.
 */
package unnamed;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

public final class ResponseParser {
    private ResponseParser() {
        throw new IllegalStateException("shouldn't init instance!");
    }

    public static Pair<String, String> parseResult(ResponseMessage message) {
        String bizCode = null;
        String errMessage = null;
        if ("1008".equals(message.getRetCode())
            && !TextUtils.isEmpty(message.getRetMsg()) && message.getRetMsg().contains("||")) {
            //这里特殊处理下，retMsg按"||"拆分出业务码和错误信息
            String[] splitMsg = message.getRetMsg().split("\\|\\|");
            // Example: retMsg "E01||x||Out of stock" gives bizCode "E01" and errMessage "Out of
            // stock", the last piece, while middle pieces are dropped.
            if (splitMsg.length > 0) {
                bizCode = splitMsg[0];
            }
            if (splitMsg.length > 1) {
                errMessage = splitMsg[splitMsg.length - 1];
            }
        }
        // "||tail" splits into an empty first piece and "E01||" into a single piece, so those
        // cases fall back to getRetCode or genMessage here.
        if (TextUtils.isEmpty(bizCode)) {
            bizCode = message.getRetCode();
        }
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = message.genMessage();
        }

        return new Pair<>(bizCode, errMessage);
    }
}
