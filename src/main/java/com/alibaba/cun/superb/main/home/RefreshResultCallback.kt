/*
 * Finishes a pull-to-refresh started by SwipeRefreshHandler. It reads the layout and position from
 * that handler, stops the spinner on either outcome, and resets the stored page index only on
 * success.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.manager.PageIndexManager
import com.alibaba.cun.superb.main.home.repository.DataCallback
import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.fastjson.JSONObject

/**
 * 刷新结果回调。
 * <p>
 * 接收数据刷新结果，并执行以下操作：
 * <ul>
 *   <li>结束下拉刷新动画</li>
 *   <li>成功时重置当前品类的页码缓存</li>
 * </ul>
 */
internal class RefreshResultCallback(private val mParent: SwipeRefreshHandler, private val mCategory: Category) : DataCallback {

    override fun onSuccess(result: JSONObject) {
        mParent.mRefreshLayout.setRefreshing(false)
        PageIndexManager.resetPage(mParent.mPosition, mCategory.categoryId)
    }

    override fun onError(msg: String) {
        // Errors also end the spinner, since SwipeRefreshLayout keeps showing it until
        // setRefreshing(false) is called.
        mParent.mRefreshLayout.setRefreshing(false)
    }

}
