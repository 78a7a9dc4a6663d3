/*
 * Runnable posted to the popup's root view that passes the configured width and height to the
 * image view's setSize.
 */
package unnamed

import com.taobao.cun.bundle.thpopup.config.ImagePopupConfig
import android.view.View
import com.taobao.cun.bundle.thpopup.R

internal class ContentSizeTask(val popup: ImagePopupWindow, val config: ImagePopupConfig) : Runnable {

    override fun run() {
        // A zero in either dimension skips the resize.
        if (config.width == 0 || config.height == 0) return
        popup.rootView.findViewById<View>(R.id.template_image_iv)!!.setSize(config.width, config.height)
    }
}
