// Stand-in for the kernel's server-side IPC sender (com.alibaba.ariver.app.ipc.IpcServerUtils):
// sends to the client channel of an app, or straight to the client receiver in this process.
package com.alibaba.ariver.app.ipc;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.kernel.ipc.IpcMessage;

public class IpcServerUtils {

    public static void sendMsgToClient(String appId, long startToken, int what, String biz, Bundle data) {
        IpcMessage message = new IpcMessage();
        message.biz = biz;
        message.clientId = startToken;
        message.bizMsg = Message.obtain();
        message.bizMsg.what = what;
        if (data != null) {
            message.bizMsg.setData(data);
        }
        IIpcChannel client = IpcChannelManager.getInstance().getClientChannel(startToken);
        try {
            if (client != null) {
                client.sendMessage(message);
            } else {
                ClientMsgReceiver.getInstance().handleMessage(message);
            }
        } catch (Exception e) {
            RVLogger.e("AriverKernel:Ipc", "sendMsgToClient " + biz, e);
        }
    }
}
