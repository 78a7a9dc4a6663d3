// Stand-in for the MTOP gateway SDK's string helper.
package mtopsdk.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Joins two parts into one key, e.g. instance id and app key. */
    public static String concatStr(String first, String second) {
        return (first == null ? "" : first) + "$" + (second == null ? "" : second);
    }
}
