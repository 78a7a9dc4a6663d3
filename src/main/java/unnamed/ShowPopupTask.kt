/*
 * Runnable that shows the popup centred over its parent, refreshes it and clears focusability
 * again, logging any exception instead of throwing.
 */
package unnamed

import android.view.Gravity
import com.taobao.cun.util.CunLogger

internal class ShowPopupTask(val popup: ImagePopupWindow) : Runnable {

    override fun run() {
        try {
            popup.showAtLocation(popup.parent, Gravity.CENTER, 0, 0)
            popup.update()
            popup.isFocusable = false
        } catch (e: Exception) {
            CunLogger.logStackTrace(e)
        }
    }
}
