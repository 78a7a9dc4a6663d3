// Stands in for the network SDK's SessionCenter (anet.channel): no sessions are opened on this machine.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public class SessionCenter {
    public static void init(Context context, String appkey, ENV env) {
    }

    public static void init(Context context, Config config) {
    }
}
