// Stand-in for the MTOP gateway SDK's error-code table: server-side system errors start with
// "FAIL_SYS_", errors of the SDK itself with "ANDROID_SYS_".
package mtopsdk.mtop.util;

public class ErrorConstant {
    public static boolean isSystemError(String retCode) {
        return retCode != null && retCode.startsWith("FAIL_SYS_");
    }

    public static boolean isMtopSdkError(String retCode) {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    /** The numeric form shown to users: the same number for the same code. */
    public static int getIntErrCodeByStrErrorCode(String retCode) {
        return retCode == null ? 0 : (retCode.hashCode() & 0x7fffffff) % 100000;
    }
}
