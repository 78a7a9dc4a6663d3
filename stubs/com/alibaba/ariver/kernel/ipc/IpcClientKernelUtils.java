// Stand-in for the kernel's client-side IPC sender (com.alibaba.ariver.kernel.ipc.IpcClientKernelUtils):
// sends to the server channel, or straight to the server receiver when both sides share this process.
package com.alibaba.ariver.kernel.ipc;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.ariver.app.ipc.ServerMsgReceiver;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class IpcClientKernelUtils {

    public static void sendMsgToServer(String biz, int what, Bundle data) {
        IpcMessage message = new IpcMessage();
        message.biz = biz;
        message.bizMsg = Message.obtain();
        message.bizMsg.what = what;
        message.bizMsg.setData(data);
        IIpcChannel server = IpcChannelManager.getInstance().getServerChannel();
        try {
            if (server != null) {
                server.sendMessage(message);
            } else {
                ServerMsgReceiver.getInstance().handleMessage(message);
            }
        } catch (Exception e) {
            RVLogger.e("AriverKernel:Ipc", "sendMsgToServer " + biz, e);
        }
    }
}
