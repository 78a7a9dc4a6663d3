package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupChain

// Mutable reference to ThPopupManager.mWidgetInterceptorManager.
class HandleWidgetPopupInterceptorRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    /**
     * Reads the widget chain via ThPopupManager's static accessor, keeping the field itself
     * private.
     */
    override fun get(): Any? {
        return ThPopupManager.getWidgetInterceptorManager(receiver as ThPopupManager)
    }

    override fun set(value: Any?) {
        // A non-null value that is not a PopupChain throws ClassCastException; passing null clears
        // the widget chain.
        ThPopupManager.setWidgetInterceptorManager(receiver as ThPopupManager, value as PopupChain?)
    }

    override val name: String
        get() = "mWidgetInterceptorManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the getter; must stay in sync with the property's name and declared
        // type.
        return "getMWidgetInterceptorManager()Lcom/taobao/cun/bundle/thpopup/interceptor/InterceptorManager;"
    }
}
