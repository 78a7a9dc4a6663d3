/*
 * Creates a fresh HomeTabPagerAdapter on every invoke; INSTANCE is one shared provider object.
 */
package com.alibaba.cun.superb.main.home

import kotlin.jvm.internal.Lambda

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$mHomeTabPagerAdapter$2 */
class HomeTabPagerAdapterProvider : Lambda<HomeTabPagerAdapter>(0), Function0<HomeTabPagerAdapter> {

    override fun invoke(): HomeTabPagerAdapter {
        return HomeTabPagerAdapter()
    }

    companion object {
        @JvmField
        val INSTANCE = HomeTabPagerAdapterProvider()
    }
}
