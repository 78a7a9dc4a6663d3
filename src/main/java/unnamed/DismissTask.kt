/*
 * Runnable that dismisses the image popup and clears the popup tag on its parent, logging any
 * exception.
 */
package unnamed

import com.taobao.cun.bundle.thpopup.R
import com.taobao.cun.util.CunLogger

internal class DismissTask(val popup: ImagePopupWindow) : Runnable {

    override fun run() {
        try {
            popup.dismiss()
            popup.parent.setTag(R.id.popup_template_image, null)
        } catch (e: Exception) {
            CunLogger.logStackTrace(e)
        }
    }
}
