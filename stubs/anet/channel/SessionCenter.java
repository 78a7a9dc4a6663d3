// Stand-in for the network SDK's session centre: keeps the configuration it is set up with; it
// opens no connection.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public class SessionCenter {
    static Config config;

    public static void init(Context context, String appkey, ENV env) {
        config = new Config.Builder().setAppkey(appkey).setEnv(env).build();
    }

    public static void init(Context context, Config value) {
        config = value;
    }
}
