/*
 * Turns on preview mode and shows a short toast when scanned content contains "marketing/preview"
 * or "preview=true". It returns false in every case, even after enabling preview, so the content
 * is reported as not handled.
 */
package unnamed;

import android.widget.Toast;

import com.taobao.cun.bundle.qrcode.QrCodeHandler;
import com.taobao.cun.util.StringUtils;

/**
 * handle preview qrcode: auto open preview mode
 *
 */
public class PreviewQrCodeHandler implements QrCodeHandler {

    @Override
    public boolean handle(String content) {
        if (StringUtils.isBlank(content)) {
            return false;
        }
        if (content.contains("marketing/preview") || content.contains("preview=true")) {
            PreviewModeState.getInstance().setPreviewEnabled(true);
            // show toast
            Toast.makeText(BundlePlatform.getContext(), "已开启预览模式", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
