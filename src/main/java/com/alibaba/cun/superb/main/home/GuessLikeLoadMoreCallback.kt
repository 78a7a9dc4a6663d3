/*
 * Handles the result of one home-tab load-more request. The response is parsed into a container
 * model, the guess-like group is looked up among its children, and that group is handed to the
 * view with dispatchEventWithArg. A missing or empty model or group marks the list as ended, and a
 * bind or request failure marks it failed. Only a successful bind advances the stored page index
 * for the category.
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
class GuessLikeLoadMoreCallback internal constructor(
    private val state: Selectable?,
    private val dinamicxView: DinamicxView,
    private val category: Category, private val currentPage: Int
) :
    DataResponseCallback {
    /**
     * 请求成功回调
     */
    override fun onSuccess(wrapperModel: JSONObject) {
        val newDataModel =
            ContainerModelFactory.parseContainer(wrapperModel)
        // 已经到底了
        if (newDataModel == null || newDataModel.getChildren() == null || newDataModel.getChildren().isEmpty()) {
            state?.loadNoMore()
        } else {
            val newModel =
                newDataModel.getChildren().firstOrNull {
                    // Only the first child whose id matches the group id is used.
                    it.id == guessLikeGroupId
                }
            if (newModel == null || newModel.getChildren() == null || newModel.getChildren().isEmpty()) {
                // 已经到底了
                state?.loadNoMore()
            } else {
                // The index advances from the page captured at request time, so a request for page
                // 3 stores 4 whatever the index holds now. State is null when this runs from the
                // refresh chain, and then only the index changes.
                if (dinamicxView.dispatchEventWithArg(
                        newModel,
                        guessLikeGroupId
                    )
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
        // The page index is left alone, so the next load-more asks for the same page again.
        state?.loadFailure()
    }

    companion object {
        /**
         * 推荐页猜你喜欢
         */
        private val guessLikeGroupId = "th_main_tab_guesslike_group_sec_superb_homepage"
    }
}
