package com.taobao.cun.bundle.push;

/**
 * Instances live in PushServiceImpl.listeners, the list every registered PushBroadcastReceiver is
 * given.
 */
public interface PushListener {

    /**
     * 获取用来标识监听器的token  <br>
     */
    String getToken();

    /**
     * 处理服务端推送过来的消息  <br>
     *
     * @param messageId   服务端的 action
     * @param messageBody 服务端的 message
     */
    void onMessage(String messageId, String messageBody);

}
