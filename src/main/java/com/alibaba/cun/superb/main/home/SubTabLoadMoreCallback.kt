/*
 * Handles the result of one sub-tab load-more request. It follows the home-tab flow but looks for
 * the sub-tab group id. The parsed container must have children and a matching non-empty group, or
 * the list is marked as ended. Binding that group with dispatchEventWithArg decides between
 * success, which advances the category's page index, and failure.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.manager.PageIndexManager
import com.alibaba.cun.superb.main.home.repository.DataResponseCallback
import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.cun.thdinamicx.core.DinamicxView
import com.alibaba.fastjson.JSONObject
import com.taobao.android.dxcontainer.ContainerModelFactory
import unnamed.Selectable
import unnamed.loadFailure
import unnamed.loadNoMore
import unnamed.loadSuccess

/**
 * 首页加载更多
 */
class SubTabLoadMoreCallback internal constructor(
    private val state: Selectable?,
    private val dinamicxView: DinamicxView,
    private val category: Category, private val currentPage: Int
) :
    DataResponseCallback {
    /**
     * 请求成功回调
     */
    override fun onSuccess(wrapperModel: JSONObject) {
        val newDataModel = ContainerModelFactory.parseContainer(wrapperModel)
        // 已经到底了
        if (newDataModel == null || newDataModel.getChildren() == null || newDataModel.getChildren().isEmpty()) {
            state?.loadNoMore()
        } else {
            val newModel = newDataModel.getChildren().firstOrNull {
                // The first child with the sub-tab group id wins. Other children in the response
                // are ignored.
                it.id == loadMoreGroupId
            }
            if (newModel == null || newModel.getChildren() == null || newModel.getChildren().isEmpty()) {
                // 已经到底了
                state?.loadNoMore()
            } else {
                // The return value of the bind decides the outcome. On true, the index becomes
                // currentPage + 1, so a load of page 2 stores 3. On false, the index stays put and
                // the same page is asked for again.
                if (dinamicxView.dispatchEventWithArg(newModel, loadMoreGroupId)
                ) {
                    state?.loadSuccess()
                    // 增加下一页的标记
                    PageIndexManager.setPage(category.categoryId, currentPage + 1)
                } else {
                    //渲染错误
                    state?.loadFailure()
                }
            }
        }
    }

    override fun onFailure(msg: String) {
        // A request failure leaves the page index unchanged, so a retry requests the same page.
        state?.loadFailure()
    }

    companion object {
        /**
         * 二级页面
         */
        private val loadMoreGroupId = "th_sub_tab_loadmore_group_sec_superb_homepage"
    }
}
