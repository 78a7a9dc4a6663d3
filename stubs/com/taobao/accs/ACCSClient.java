// Stand-in for the push channel SDK's (ACCS) client: keeps its configuration, the app bound to it
// and the user bound to it; it opens no connection. A bound app hears onBindApp(200) at once.
package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {
    private static final Map<String, ACCSClient> clients = new HashMap<String, ACCSClient>();
    static int environment;

    final AccsClientConfig config;
    IAppReceiver receiver;
    String userId;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static void setEnvironment(Context context, int env) throws AccsException {
        environment = env;
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        clients.put(config.tag, new ACCSClient(config));
    }

    public static synchronized ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = clients.get(tag);
        if (client == null) {
            throw new AccsException("no client for tag " + tag);
        }
        return client;
    }

    public static ACCSClient getAccsClient() throws AccsException {
        return getAccsClient("default");
    }

    public void bindApp(String ttid, IAppReceiver receiver) {
        this.receiver = receiver;
        receiver.onBindApp(200);
    }

    public void bindUser(String userId) {
        this.userId = userId;
        if (receiver != null) {
            receiver.onBindUser(userId, 200);
        }
    }

    public void unbindUser() {
        this.userId = null;
        if (receiver != null) {
            receiver.onUnbindUser(200);
        }
    }

    /** The user bound now, or null. */
    public String getUserId() {
        return userId;
    }
}
