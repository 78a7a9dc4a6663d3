// Stands in for the network SDK's environment switch (android.taobao.mulitenv.EnvironmentSwitcher): it keeps
// the SPDY degrade strategy it is given; there is no SPDY channel here to degrade.
package android.taobao.mulitenv;

public class EnvironmentSwitcher {

    public enum SpdyStrategy {
        ENABLE_DEGRADE,
        DISABLE_DEGRADE
    }

    static SpdyStrategy spdyStrategy;

    /** Sets the SPDY degrade strategy. */
    public static void a(SpdyStrategy strategy) {
        spdyStrategy = strategy;
    }
}
