/*
 * Holds a response's raw data string, which may be null, and getData returns an empty string when
 * it is unset.
 */
package com.taobao.cun.bundle.foundation.network.flutter

import com.taobao.cun.bundle.foundation.network.NetworkTag
import mtopsdk.mtop.domain.BaseOutDo

class NetworkResponse : BaseOutDo(), NetworkTag {

    private var data: String? = null

    override fun getData(): String {
        return data ?: ""
    }

    fun setData(data: String?) {
        this.data = data
    }
}
