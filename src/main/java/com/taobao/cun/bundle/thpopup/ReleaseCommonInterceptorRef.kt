/*
 * Binds one ThPopupManager's commonInterceptorManager as a writable Kotlin property reference,
 * with get and set going through the constructor's receiver and name, owner and signature naming
 * the property for reflection.
 */
package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupChain

// Mutable reference to ThPopupManager.commonInterceptorManager.
class ReleaseCommonInterceptorRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    /**
     * Shares commonInterceptorManager with CommonInterceptorManagerRef, so both see the same
     * value.
     */
    override fun get(): Any? {
        return (receiver as ThPopupManager).commonInterceptorManager
    }

    /**
     * A null value clears the field; any non-PopupChain value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ThPopupManager).commonInterceptorManager = value as PopupChain?
    }

    override val name: String
        get() = "commonInterceptorManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    /**
     * Returns the JVM descriptor of the property's getter, which takes no arguments and returns
     * PopupChain.
     */
    override fun getSignature(): String {
        return "getCommonInterceptorManager()Lunnamed/PopupChain;"
    }
}
