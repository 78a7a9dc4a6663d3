// Stand-in for the network SDK's switches: keeps what they are set to.
package anetwork.channel.config;

public class NetworkConfigCenter {
    static boolean spdyEnabled = true;
    static boolean sslEnabled = true;
    static boolean httpsValidationEnabled = true;

    public static void setSpdyEnabled(boolean enabled) {
        spdyEnabled = enabled;
    }

    public static void setSSLEnabled(boolean enabled) {
        sslEnabled = enabled;
    }

    public static void setHttpsValidationEnabled(boolean enabled) {
        httpsValidationEnabled = enabled;
    }
}
