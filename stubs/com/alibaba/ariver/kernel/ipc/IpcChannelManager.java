// Stand-in for the kernel's channel registry (com.alibaba.ariver.kernel.ipc.IpcChannelManager).
package com.alibaba.ariver.kernel.ipc;

import com.alibaba.ariver.kernel.api.IIpcChannel;

import java.util.HashMap;
import java.util.Map;

public class IpcChannelManager {
    private static final IpcChannelManager sInstance = new IpcChannelManager();
    private final Map<Long, IIpcChannel> clients = new HashMap<>();
    private IIpcChannel server;

    public static IpcChannelManager getInstance() {
        return sInstance;
    }

    public synchronized void registerClientChannel(long startToken, IIpcChannel channel) {
        clients.put(startToken, channel);
    }

    public synchronized void unRegisterClientChannel(long startToken) {
        clients.remove(startToken);
    }

    public synchronized IIpcChannel getClientChannel(long startToken) {
        return clients.get(startToken);
    }

    public synchronized void registerServerChannel(IIpcChannel channel) {
        server = channel;
    }

    public synchronized void unRegisterServerChannel() {
        server = null;
    }

    public synchronized IIpcChannel getServerChannel() {
        return server;
    }
}
