/*
 * Wraps HomeTabFragment's mHomeTabCallback field as a mutable property reference bound to one
 * fragment instance. Reads and writes go straight to that fragment's field, and the name, owner
 * class and getter signature identify the property for reflection.
 */
package com.alibaba.cun.superb.main.home

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.HomeTabCallback

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$handleScrollTopVisible$2 */
/** Property reference to [HomeTabFragment]'s mHomeTabCallback. */
class HandleScrollTopVisibleRef2(fragment: HomeTabFragment) : MutablePropertyReference0(fragment) {

    override fun get(): Any? {
        return (receiver as HomeTabFragment).mHomeTabCallback
    }

    /**
     * A null value or a value of the wrong type fails the cast and throws instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as HomeTabFragment).mHomeTabCallback = value as HomeTabCallback
    }

    override val name: String
        get() = "mHomeTabCallback"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(HomeTabFragment::class.java)
    }

    override fun getSignature(): String {
        // The descriptor names the getter and its HomeTabCallback return type, so it must change
        // if either of them changes.
        return "getMHomeTabCallback()Lcom/alibaba/cun/superb/main/home/callback/HomeTabCallback;"
    }
}
