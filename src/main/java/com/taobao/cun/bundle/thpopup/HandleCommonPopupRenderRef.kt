/*
 * Binds one ThPopupManager's renderManager as a writable Kotlin property reference; reads and
 * writes go straight to the receiver's field, so they share state with any other reference on the
 * same manager.
 */
package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupRenderer

// Mutable reference to ThPopupManager.renderManager.
class HandleCommonPopupRenderRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    override fun get(): Any? {
        return (receiver as ThPopupManager).renderManager
    }

    /**
     * Anything other than a PopupRenderer or null throws ClassCastException here, before the field
     * changes.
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
