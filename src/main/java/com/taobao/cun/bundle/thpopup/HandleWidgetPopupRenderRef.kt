package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupRenderer

// Mutable reference to ThPopupManager.renderManager.
class HandleWidgetPopupRenderRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    /**
     * Same field as the other renderManager references, so every one of them sees this value.
     */
    override fun get(): Any? {
        return (receiver as ThPopupManager).renderManager
    }

    override fun set(value: Any?) {
        // Non-PopupRenderer values throw ClassCastException; null is allowed and resets the field.
        (receiver as ThPopupManager).renderManager = value as PopupRenderer?
    }

    override val name: String
        get() = "renderManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    override fun getSignature(): String {
        // Descriptor must match the real getter or reflective lookups on this reference fail.
        return "getRenderManager()Lunnamed/PopupRenderer;"
    }
}
