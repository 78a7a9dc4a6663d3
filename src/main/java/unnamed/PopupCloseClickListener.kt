/*
 * Close-button handler that traces the click with the config's page, template type and bizId, then
 * posts the popup's dismissal.
 */
package unnamed

import android.view.View
import com.taobao.cun.bundle.thpopup.config.ImagePopupConfig
import com.taobao.cun.bundle.thpopup.trace.PopupTrace

internal class PopupCloseClickListener(val popup: ImagePopupWindow, val config: ImagePopupConfig) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        PopupTrace.trackClickClose(config.pageUrl, config.templateType, config.bizId)
        popup.dismissSafely()
    }
}
