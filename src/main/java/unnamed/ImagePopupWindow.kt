/*
 * Full-screen, non-focusable popup that shows one image from an ImagePopupConfig over an activity.
 * Construction sets the window flags, inflates the layout, starts the image load through the
 * PhotoPicker service, and wires the image and close buttons to their listeners. Showing and
 * dismissing go through tasks posted to the parent view, so both run later on its message queue
 * rather than inside the caller.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.taobao.cun.bundle.foundation.media.PhotoPicker
import com.taobao.cun.bundle.thpopup.R
import com.taobao.cun.bundle.thpopup.config.ImagePopupConfig

class ImagePopupWindow(activity: Activity, internal val parent: ViewGroup, config: ImagePopupConfig) : PopupWindow(activity) {
    /**
     * Assigned in setupContent during init, and the size task and click listeners reach the image
     * views through it.
     */
    internal lateinit var rootView: View

    init {
        configure()
        setupContent(activity, config)
    }

    private fun setupContent(activity: Activity, config: ImagePopupConfig) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_template_layout_image, null, false)
        contentView = rootView
        val service = BundlePlatform.getService(PhotoPicker::class.java)
        service.displayPhoto(config.imageUrl, rootView.findViewById<View>(R.id.template_image_iv)!!)
        // Posted, so sizing runs from the view's queue after construction rather than inline.
        rootView.post(ContentSizeTask(this, config))
        rootView.findViewById<View>(R.id.template_image_iv)!!.setOnClickListener(PopupImageClickListener(this, config, activity))
        rootView.findViewById<View>(R.id.template_image_iv_close)!!.setOnClickListener(PopupCloseClickListener(this, config))
    }

    private fun configure() {
        isTouchable = true
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(BitmapDrawable())
        animationStyle = android.R.style.Animation_Dialog
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isClippingEnabled = false
    }

    fun show() {
        if (!isShowing) {
            parent.post(ShowPopupTask(this))
        }
    }

    internal fun dismissSafely() {
        parent.post(DismissTask(this))
    }
}
