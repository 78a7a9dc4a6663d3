package com.alibaba.cun.superb.main.home

import android.widget.FrameLayout
import com.alibaba.cun.superb.R
import com.alibaba.cun.superb.main.home.extension.isVisible
import com.alibaba.cun.superb.main.home.repository.DataCallback
import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import unnamed.BundlePlatform
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage
import com.taobao.cun.util.CunLogger
import android.text.TextUtils
import android.view.ViewGroup

class HomeTabDataCallback(private val fragment: HomeTabFragment) : DataCallback {

    override fun onSuccess(result: JSONObject) {
        try {
            val dataList = result.getJSONObject("data")
            if (dataList != null) {
                val list = JSON.parseArray(JSON.toJSONString(dataList.getJSONArray("result")), Category::class.java as Class<Category>)
                fragment.mCategoryList.clear()
                fragment.mCategoryList.addAll(list)
                fragment.initView(list.take(12))
                fragment.requestStyleConfig(false) {
                    fragment.mViewRoot.post {
                        val mViewRoot = fragment.mViewRoot.findViewById<FrameLayout>(R.id.home_view_root)!!
                        mViewRoot.isVisible()
                        if (fragment.mViewRoot is ViewGroup) {
                            if (!TextUtils.isEmpty(fragment.mThPopupKey)) {
                                BundlePlatform.postEvent(PopupShowMessage(fragment.activity, fragment.mViewRoot.findViewById<FrameLayout>(R.id.home_view_root)!!, fragment.mThPopupKey!!))
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CunLogger.error(HomeTabFragment::class.java.simpleName, e.message)
        }
    }

    override fun onError(message: String) {
    }

}
