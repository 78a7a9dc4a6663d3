/*
 * Builds and fills the widget popup view for a WidgetPopupConfig. createView inflates the layout
 * against the container without attaching it and wires the close button to hide the view. bindView
 * then loads the image, applies closeable to the close button and sets the configured size.
 * bindView looks up ids that createView's layout provides, so it expects a view that createView
 * produced.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taobao.cun.bundle.foundation.media.PhotoPicker
import com.taobao.cun.bundle.thpopup.R
import com.taobao.cun.bundle.thpopup.config.WidgetPopupConfig

class WidgetPopupTemplate : PopupViewFactory<WidgetPopupConfig> {
    override fun createView(context: Context, container: ViewGroup, config: WidgetPopupConfig): View {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_template_layout_widget, container, false)
        view.findViewById<View>(R.id.template_widget_iv_close)!!.setOnClickListener(
            WidgetCloseClickListener(config, view, container)
        )
        return view
    }

    override fun bindView(view: View, config: WidgetPopupConfig) {
        val service = BundlePlatform.getService(PhotoPicker::class.java)
        // The image is loaded into template_widget_iv, which the sizing below also
        // targets.
        service.displayPhoto(config.imageUrl, view.findViewById<View>(R.id.template_widget_iv)!!)
        view.findViewById<View>(R.id.template_widget_iv_close)!!.visibleOrGone(config.closeable)
        // A zero width or height skips setSize, leaving the image at its layout size.
        if (config.width == 0 || config.height == 0) return
        view.findViewById<View>(R.id.template_widget_iv)!!.setSize(config.width, config.height)
    }
}
