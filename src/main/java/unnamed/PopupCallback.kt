/*
 * Host callbacks for forwarding a message and toggling the controller's visibility.
 */
package unnamed

import android.content.Context

internal interface PopupCallback {
    /***
     * 通知宿主发送消息
     */
    fun onMessage(context: Context, msg: String)

    /**
     * 通知宿主控制器开关
     */
    fun onToggle(visible: Boolean)
}
