/*
 * Close handler for the widget popup: it traces the close click, hides the inflated root view with
 * GONE so it takes no layout space, and clears the widget tag on the container.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.taobao.cun.bundle.thpopup.R
import com.taobao.cun.bundle.thpopup.config.WidgetPopupConfig
import com.taobao.cun.bundle.thpopup.trace.PopupTrace

internal class WidgetCloseClickListener(
    val config: WidgetPopupConfig,
    val rootView: View,
    val container: ViewGroup
) : View.OnClickListener {
    override fun onClick(v: View?) {
        PopupTrace.trackClickClose(config.pageUrl, config.templateType, config.bizId)
        rootView.visibility = View.GONE
        container.setTag(R.id.popup_template_widget, null)
    }
}
