package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupRenderer

// Mutable reference to ThPopupManager.mRenderManager.
class HandleCommonPopupRenderRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    /**
     * Goes through ThPopupManager's static accessor instead of touching the field directly.
     */
    override fun get(): Any? {
        return ThPopupManager.getRenderManager(receiver as ThPopupManager)
    }

    override fun set(value: Any?) {
        // A non-null value that is not a PopupRenderer throws ClassCastException; null clears the
        // render manager.
        ThPopupManager.setRenderManager(receiver as ThPopupManager, value as PopupRenderer?)
    }

    override val name: String
        get() = "mRenderManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the backing getter; renaming the property or its type requires
        // updating this string.
        return "getMRenderManager()Lcom/taobao/cun/bundle/thpopup/render/RenderManager;"
    }
}
