/*
 * Contract through which a popup controller is told to reset its state, change its scale, set its
 * default size, or handle a message.
 */
package unnamed

import android.content.Context

internal interface PopupController {
    /***
     * 通知控制器重置默认状态
     */
    fun onReset()

    /***
     * 通知控制器重置缩放比例
     */
    fun onScale(scale: Float)

    /**
     * 通知控制器重置默认尺寸
     */
    fun onSize(width: Int, height: Int)

    /**
     * 通知控制器接收消息
     */
    fun onMessage(context: Context, msg: String)
}
