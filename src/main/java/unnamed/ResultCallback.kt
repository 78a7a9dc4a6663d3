package unnamed

import com.taobao.cun.bundle.thpopup.config.PopupConfig

/**
 * Final outcome of running the chain over all candidate popups.
 */
interface ResultCallback3 {
    /**
     * @param popupConfig 当前要显示的弹框 null 表示没有找到可显示的
     */
    fun onResult(popupConfig: PopupConfig?, success: Boolean)
}
