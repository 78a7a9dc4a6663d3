/*
 * Image tap handler that traces an OK click, opens the config's routeUrl from the activity, and
 * then posts the popup's dismissal; the trace is recorded before navigation is attempted.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.taobao.cun.bundle.thpopup.config.ImagePopupConfig
import com.taobao.cun.bundle.thpopup.trace.PopupTrace

internal class PopupImageClickListener(
    val popup: ImagePopupWindow,
    val config: ImagePopupConfig,
    val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        PopupTrace.trackClickOk(config.pageUrl, config.templateType, config.bizId)
        BundlePlatform.openBundle(activity, config.routeUrl)
        popup.dismissSafely()
    }
}
