/*
 * Binds one ThPopupManager's widgetInterceptorManager as a writable Kotlin property reference
 * whose get and set act on the constructor's receiver.
 */
package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupChain

// Mutable reference to ThPopupManager.widgetInterceptorManager.
class ReleaseWidgetInterceptorRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    /**
     * Shares widgetInterceptorManager with HandleWidgetPopupInterceptorRef; both read the same
     * field.
     */
    override fun get(): Any? {
        return (receiver as ThPopupManager).widgetInterceptorManager
    }

    /**
     * Null clears the field; a value that is not a PopupChain throws ClassCastException before
     * anything is written.
     */
    override fun set(value: Any?) {
        (receiver as ThPopupManager).widgetInterceptorManager = value as PopupChain?
    }

    override val name: String
        get() = "widgetInterceptorManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    /**
     * Getter descriptor with no parameters and a PopupChain result, matching the property name
     * above.
     */
    override fun getSignature(): String {
        return "getWidgetInterceptorManager()Lunnamed/PopupChain;"
    }
}
