/*
 * Non-null result and error receiver that the repository callbacks forward to.
 */
package com.alibaba.cun.superb.main.home.repository

import com.alibaba.fastjson.JSONObject

interface DataCallback {
    fun onSuccess(result: JSONObject)
    fun onError(message: String)
}
