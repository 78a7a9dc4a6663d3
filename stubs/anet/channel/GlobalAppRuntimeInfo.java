// Stand-in for the network SDK's runtime info: keeps the ttid it is given.
package anet.channel;

public class GlobalAppRuntimeInfo {
    static String ttid;

    public static void setTtid(String value) {
        ttid = value;
    }
}
