/*
 * Supplies a NetworkClient as a no-argument function by asking BundlePlatform for the service
 * registered under that class on every invoke.
 */
package com.alibaba.cun.superb.main.home

import com.taobao.cun.bundle.foundation.network.NetworkClient
import kotlin.jvm.internal.Lambda
import unnamed.BundlePlatform

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$mApiService$2 */
class ApiServiceProvider : Lambda<NetworkClient>(0), Function0<NetworkClient> {

    override fun invoke(): NetworkClient {
        return BundlePlatform.getService(NetworkClient::class.java)
    }

    companion object {
        /**
         * One shared instance is enough because the provider holds no state.
         */
        @JvmField
        val INSTANCE = ApiServiceProvider()
    }
}
