/*
 * Binds one ThPopupManager's renderManager as a writable Kotlin property reference, reading and
 * writing the receiver's field directly and describing the property to reflection by name, owner
 * class and getter signature.
 */
package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupRenderer

// Mutable reference to ThPopupManager.renderManager.
class ReleaseRenderRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    /**
     * Shares renderManager with the Handle* render references, so writes here affect them too.
     */
    override fun get(): Any? {
        return (receiver as ThPopupManager).renderManager
    }

    /**
     * Accepts null or a PopupRenderer; other values fail the cast and leave the field unchanged.
     */
    override fun set(value: Any?) {
        (receiver as ThPopupManager).renderManager = value as PopupRenderer?
    }

    override val name: String
        get() = "renderManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    override fun getSignature(): String {
        return "getRenderManager()Lunnamed/PopupRenderer;"
    }
}
