package com.alibaba.cun.superb.main.home

import android.widget.ImageView
import com.alibaba.cun.superb.R
import com.alibaba.cun.superb.main.home.extension.isInVisible
import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse
import com.taobao.cun.bundle.foundation.network.ResponseMessage
import unnamed.AbstractApiCallback

class MessageUnReadCallback(private val fragment: HomeTabFragment) : AbstractApiCallback() {

    override fun onSuccess(requestCode: Int, result: Any, vararg param: Any) {
        if (result is CommonNetworkResponse) {
            val unread = result.data
            fragment.handleMessageUnRead(unread)
        }
    }

    override fun onFailure(requestCode: Int, responseMessage: ResponseMessage?) {
        val mMessageUnRead = fragment.mViewRoot.findViewById<ImageView>(R.id.home_message_iv_unread)!!
        mMessageUnRead.isInVisible()
    }
}
