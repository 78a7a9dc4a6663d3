/*
 * Binds one ThPopupManager's widgetInterceptorManager as a writable Kotlin property reference
 * whose get and set act on the constructor's receiver, and whose name, owner and signature
 * describe it to Kotlin reflection.
 */
package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupChain

// Mutable reference to ThPopupManager.widgetInterceptorManager.
class HandleWidgetPopupInterceptorRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    override fun get(): Any? {
        return (receiver as ThPopupManager).widgetInterceptorManager
    }

    /**
     * Null is stored as is; a value of another type fails the PopupChain cast before the field
     * changes.
     */
    override fun set(value: Any?) {
        (receiver as ThPopupManager).widgetInterceptorManager = value as PopupChain?
    }

    override val name: String
        get() = "widgetInterceptorManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    override fun getSignature(): String {
        return "getWidgetInterceptorManager()Lunnamed/PopupChain;"
    }
}
