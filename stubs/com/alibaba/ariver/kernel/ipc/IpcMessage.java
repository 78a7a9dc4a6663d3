// Stand-in for the kernel's IPC message (com.alibaba.ariver.kernel.ipc.IpcMessage): a business key,
// the app's start token and the android Message.
package com.alibaba.ariver.kernel.ipc;

import android.os.Message;

public class IpcMessage {
    public String biz;
    public long clientId;
    public Message bizMsg;
}
