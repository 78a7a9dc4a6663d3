// Stand-in for the MTOP gateway SDK's utilities: the server-corrected time, in seconds. No server
// answers here, so no correction is known and the device clock is the time.
package mtopsdk.mtop.global;

public class SDKUtils {

    public static long getCorrectionTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
