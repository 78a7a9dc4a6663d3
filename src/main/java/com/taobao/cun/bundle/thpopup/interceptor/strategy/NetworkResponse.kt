/*
 * Carries a response's data string as an mtop output object that is also tagged as a NetworkTag.
 */
package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.taobao.cun.bundle.foundation.network.NetworkTag

import mtopsdk.mtop.domain.BaseOutDo

class NetworkResponse : BaseOutDo(), NetworkTag {

    private var data: String? = null

    override fun getData(): String {
        // Unset or null data reads as an empty string.
        return data ?: ""
    }

    fun setData(data: String?) {
        this.data = data
    }

}
