/*
 * Binds one ThPopupManager's commonInterceptorManager as a writable Kotlin property reference,
 * reading and writing it through the receiver given to the constructor.
 */
package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupChain

// Mutable reference to ThPopupManager.commonInterceptorManager.
class CommonInterceptorManagerRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    override fun get(): Any? {
        return (receiver as ThPopupManager).commonInterceptorManager
    }

    /**
     * A null value clears the field; any value that is not a PopupChain fails the cast and throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ThPopupManager).commonInterceptorManager = value as PopupChain?
    }

    override val name: String
        get() = "commonInterceptorManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the property's getter, which takes no arguments and returns
        // PopupChain.
        return "getCommonInterceptorManager()Lunnamed/PopupChain;"
    }
}
