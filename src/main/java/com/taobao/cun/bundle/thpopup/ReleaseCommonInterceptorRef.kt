package com.taobao.cun.bundle.thpopup

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.PopupChain

// Mutable reference to ThPopupManager.mCommonInterceptorManager.
class ReleaseCommonInterceptorRef(thPopupManager: ThPopupManager) : MutablePropertyReference0(thPopupManager) {

    /**
     * Shares mCommonInterceptorManager with CommonInterceptorManagerRef, so both see the same
     * value.
     */
    override fun get(): Any? {
        return ThPopupManager.getCommonInterceptorManager(receiver as ThPopupManager)
    }

    override fun set(value: Any?) {
        // Null resets the common chain; a non-PopupChain value throws ClassCastException.
        ThPopupManager.setCommonInterceptorManager(receiver as ThPopupManager, value as PopupChain?)
    }

    override val name: String
        get() = "mCommonInterceptorManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ThPopupManager::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the getter; reflective lookup depends on it matching exactly.
        return "getMCommonInterceptorManager()Lcom/taobao/cun/bundle/thpopup/interceptor/InterceptorManager;"
    }
}
