// Stand-in for the kernel's handler of IPC messages of one business key
// (com.alibaba.ariver.kernel.ipc.IpcMessageHandler).
package com.alibaba.ariver.kernel.ipc;

public interface IpcMessageHandler {
    void handleMessage(IpcMessage message);
}
