package unnamed

import com.taobao.cun.bundle.thpopup.config.ImagePopupConfig
import kotlinx.android.synthetic.main.popup_template_layout_image.view.*

internal class ContentSizeTask(val popup: ImagePopupWindow, val config: ImagePopupConfig) : Runnable {

    override fun run() {
        // A zero width or height means no size is configured, so the layout size is kept.
        if (config.width == 0 || config.height == 0) return
        popup.rootView.template_image_iv.setSize(config.width, config.height)
    }
}
