// Stand-in for the kernel's main-process IPC receiver (com.alibaba.ariver.app.ipc.ServerMsgReceiver):
// hands a message to the handler registered for its business key.
package com.alibaba.ariver.app.ipc;

import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;

import java.util.HashMap;
import java.util.Map;

public class ServerMsgReceiver {
    private static final ServerMsgReceiver sInstance = new ServerMsgReceiver();
    private final Map<String, IpcMessageHandler> handlers = new HashMap<>();

    public static ServerMsgReceiver getInstance() {
        return sInstance;
    }

    public synchronized void registerBizHandler(String biz, IpcMessageHandler handler) {
        handlers.put(biz, handler);
    }

    public void handleMessage(IpcMessage message) {
        IpcMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(message.biz);
        }
        if (handler != null) {
            handler.handleMessage(message);
        }
    }
}
