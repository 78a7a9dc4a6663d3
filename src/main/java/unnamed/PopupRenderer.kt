/*
 * Takes a PopupConfig, matches it to one of four templates (image, widget, password, weex), and
 * records each popup or view it creates in that template's list so clear() can later dismiss or
 * remove it. showPopup checks the container and the template's tag slot, creates, tags and lists
 * the popup, then records the show trace and the count. clear() is the only place the lists are
 * emptied.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.taobao.cun.bundle.thpopup.R
import com.taobao.cun.bundle.thpopup.config.ImagePopupConfig
import com.taobao.cun.bundle.thpopup.config.PasswordPopupConfig
import com.taobao.cun.bundle.thpopup.config.PopupConfig
import com.taobao.cun.bundle.thpopup.config.ThPopupConfigManager
import com.taobao.cun.bundle.thpopup.config.WeexPopupConfig
import com.taobao.cun.bundle.thpopup.config.WidgetPopupConfig
import com.taobao.cun.bundle.thpopup.render.template.weex.common.WeexPopupWindow
import com.taobao.cun.bundle.thpopup.render.template.weex.password.PasswordPopupWindow
import com.taobao.cun.bundle.thpopup.trace.PopupTrace
import com.taobao.cun.util.CunLogger

/**
 * Shows the popup a chain picked on the page's container and counts the show for the frequency
 * strategy. The container keeps the shown popup under the template's tag id until it is dismissed,
 * so a page shows one popup of a template at a time. Weex and password popups show themselves once
 * their page has rendered.
 */
class PopupRenderer {
    /**
     * Each list holds what showPopup made for one template since the last clear(). clear() walks
     * each list with that template's own teardown call.
     */
    private val imagePopups = mutableListOf<ImagePopupWindow>()
    private val widgetViews = mutableListOf<View>()
    private val weexPopups = mutableListOf<WeexPopupWindow>()
    private val passwordPopups = mutableListOf<PasswordPopupWindow>()

    fun showPopup(context: Context, container: ViewGroup?, config: PopupConfig) {
        // Without a container there is nothing to tag or attach to, so nothing is created and the
        // frequency count is not raised.
        if (container == null) {
            return
        }
        when (config) {
            is ImagePopupConfig -> {
                // Image popups need an Activity context. The tag is set before show(), so any
                // later call for this container returns here until that tag is removed.
                if (context !is Activity || container.getTag(R.id.popup_template_image) != null) return
                val popup = ImagePopupWindow(context, container, config)
                container.setTag(R.id.popup_template_image, popup)
                imagePopups.add(popup)
                popup.show()
            }
            is WidgetPopupConfig -> {
                // The widget template needs no Activity. Unlike the other three branches, this one
                // adds the view to the container itself.
                if (container.getTag(R.id.popup_template_widget) != null) return
                val template = WidgetPopupTemplate()
                val view = template.createView(context, container, config)
                // The view is bound to the config before it is tagged and added, so it enters the
                // layout already filled.
                template.bindView(view, config)
                container.setTag(R.id.popup_template_widget, view)
                container.addView(view)
                widgetViews.add(view)
            }
            is PasswordPopupConfig -> {
                // Password and weex popups are only created, tagged and listed in these branches;
                // no show() call is made here.
                if (context !is Activity || container.getTag(R.id.popup_template_password_weex) != null) return
                val popup = PasswordPopupWindow(context, container, config)
                container.setTag(R.id.popup_template_password_weex, popup)
                passwordPopups.add(popup)
            }
            is WeexPopupConfig -> {
                if (context !is Activity || container.getTag(R.id.popup_template_weex) != null) return
                val popup = WeexPopupWindow(context, container, config)
                container.setTag(R.id.popup_template_weex, popup)
                weexPopups.add(popup)
            }
            else -> {
                // An unknown template type returns before the trace and frequency lines, so it is
                // neither tracked nor counted.
                CunLogger.debug("PopupRenderer", "no template for " + config.templateType)
                return
            }
        }
        // Only the four handled branches that passed their guards reach this point, and the count
        // rises at creation, password and weex included. Example: with 2 shows stored for this
        // template and bizId, saveFrequency writes 3.
        PopupTrace.trackShow(config.pageUrl, config.templateType, config.bizId)
        ThPopupConfigManager.saveFrequency(config.templateType, config.bizId,
                ThPopupConfigManager.getShownTimes(config.templateType, config.bizId) + 1)
    }

    fun clear() {
        // Each list is cleared after its loop, so a second clear() finds nothing left to tear
        // down.
        for (popup in imagePopups) {
            popup.dismissSafely()
        }
        imagePopups.clear()
        for (view in widgetViews) {
            (view.parent as? ViewGroup)?.let {
                it.setTag(R.id.popup_template_widget, null)
                it.removeView(view)
            }
        }
        widgetViews.clear()
        for (popup in weexPopups) {
            popup.dismissPopup()
        }
        weexPopups.clear()
        for (popup in passwordPopups) {
            popup.scheduleDismiss()
        }
        passwordPopups.clear()
    }
}
