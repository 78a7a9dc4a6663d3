// Stands in for the Weex engine's tracing switch, which the code names unnamed.TraceGate: the engine
// stand-in does no tracing, so it is off.
package unnamed;

public class TraceGate {
    public static boolean isEnabled() {
        return false;
    }
}
