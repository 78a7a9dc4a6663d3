// Stand-in for the kernel's mini-program-process IPC receiver (com.alibaba.ariver.app.ipc.ClientMsgReceiver):
// hands a message to the handler registered for its business key.
package com.alibaba.ariver.app.ipc;

import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;

import java.util.HashMap;
import java.util.Map;

public class ClientMsgReceiver {
    private static final ClientMsgReceiver sInstance = new ClientMsgReceiver();
    private final Map<String, IpcMessageHandler> handlers = new HashMap<>();

    public static ClientMsgReceiver getInstance() {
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
