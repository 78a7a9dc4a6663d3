// Stands in for the network SDK's GlobalAppRuntimeInfo (anet.channel): keeps the ttid it is given.
package anet.channel;

public class GlobalAppRuntimeInfo {
    private static String ttid;

    public static void setTtid(String value) {
        ttid = value;
    }

    public static String getTtid() {
        return ttid;
    }
}
