/*
 * Holds the shared string keys, device paths, error codes and small value types the loader classes
 * compare against; ErrorCode and BoolPair instances here are shared constants, so callers copy an
 * ErrorCode before changing its message.
 */
package unnamed;

public class SoConstants {

    /**
     * Booleans are kept as strings so config values can be compared with equals, as
     * loadConfigNames does with TRUE_STRING.
     */
    public static final String TRUE_STRING                    =  "true";
    public static final String FALSE_STRING                   =  "false";

    public static final String SO_DIR_NAME                    = "dir_soLoader";
    public static final String SO_SUFFIX                      = ".so";
    public static final String LOCAL_TMP_DIR                  = "/data/local/tmp/";
    /**
     * Resolves to "/data/local/tmp/dir_soLoader"; getLocalTmpDir adds the CPU ABI as a further
     * folder.
     */
    public static final String LOCAL_SO_DIR                   = LOCAL_TMP_DIR + SO_DIR_NAME;

    /**
     * Properties file that loadConfigNames wraps in a PropertiesConfig as the local config.
     */
    public static final String LOCAL_SWITCH_FILE              = LOCAL_SO_DIR + "/.so_loader_test_switch.properties";
    public static final String LOCAL_REMOTE_FILE              = LOCAL_SO_DIR + "/.so_loader_test_remote.json";

    public static final String GROUP_NAME                     = "so_loader_group";
    public static final String LIB_DIR_NAME                   = "lib";
    public static final String KEY_SWITCH                     = "switch";
    public static final String KEY_IGNORE_LOCAL_CONFIG        = "ignore_local_config";
    public static final String KEY_IF_HAS_WAIT_TIME           = "if_has_wait_time";
    public static final String KEY_DOWNLOAD_URL               = "download_url";
    /**
     * Used as both values of DEFAULT_WAIT_PAIR, so picking from that pair yields "100" either way.
     */
    public static final long   DEFAULT_WAIT_TIME              = 100L;

    public static final String SP_NAME                        = "sp_soLoader";
    public static final String KEY_NAMES                      = "names";
    public static final String KEY_PRE_APP_VERSION            = "preAppVersion";
    public static final String KEY_UPDATE_DATA                = "so_loader_update_data";

    // soLoader 来源 ，orange，updateSdk
    public static final String KEY_CONFIG_FROM                = "so_loader_config_from";
    public static final String KEY_FROM_ORANGE                = "so_loader_from_orange";
    public static final String KEY_FROM_UPDATE_SDK            = "so_loader_from_update_sdk";

    public static final String SEPARATOR                      = ";";

    public static final String ABI_ARMEABI_V7A                = "armeabi-v7a";
    public static final String ABI_ARMEABI                    = "armeabi";

    /**
     * Groups the three switch-style keys defined above.
     */
    public static final String[] DEFAULT_SWITCH_KEYS = new String[] {
            KEY_SWITCH, KEY_IGNORE_LOCAL_CONFIG, KEY_IF_HAS_WAIT_TIME
    };

    public static final String KEY_DATA                       = "data";
    public static final String KEY_HAS_UPDATE                 = "hasUpdate";
    public static final String KEY_SOPATCH                    = "sopatch";
    public static final String KEY_SOLIST                     = "solist";
    public static final String KEY_CPU_TYPE                   = "cpuType";
    public static final String KEY_BASE_VERSION               = "baseVersion";
    public static final String KEY_PATCH_VERSION              = "patchVersion";
    public static final String KEY_PATCH_URL                  = "patchUrl";
    public static final String KEY_MD5                        = "md5";
    public static final String KEY_SIZE                       = "size";
    public static final String KEY_ROLLBACK                   = "rollback";

    /**
     * Failure codes are negative and SUCCESS is 0; loadInternal tests for success by reference
     * against the SUCCESS instance, so success must be that exact object and failures must be
     * copies before their message is edited.
     */
    public static final ErrorCode ERR_OFF                      = newErrorCode("soLoader is off",                -1);
    public static final ErrorCode ERR_FILE_NOT_FOUND           = newErrorCode("so file not found",              -2);
    public static final ErrorCode ERR_DOWNLOAD_FAILED          = newErrorCode("download so file failed",        -3);
    public static final ErrorCode ERR_NOT_SO_FILE              = newErrorCode("not so file",                    -4);
    public static final ErrorCode ERR_INVALID_OBJECT           = newErrorCode("so object is invalid",           -5);
    public static final ErrorCode ERR_INVALID_SIZE             = newErrorCode("so file size is invalid",        -6);
    public static final ErrorCode ERR_INVALID_MD5              = newErrorCode("so file md5 is invalid",         -7);
    public static final ErrorCode ERR_CONFIG_NOT_EXIST         = newErrorCode("so config is not existed",       -8);
    public static final ErrorCode ERR_NOT_PREPARED             = newErrorCode("so file is not prepared",        -9);
    public static final ErrorCode ERR_UPDATE_EMPTY             = newErrorCode("update config is empty",         -11);
    public static final ErrorCode ERR_UPDATE_INVALID           = newErrorCode("update config is invalid",       -12);
    public static final ErrorCode ERR_WAIT_TIMEOUT             = newErrorCode("wait so ready time out",         -13);
    public static final ErrorCode ERR_LOAD_FAILED              = newErrorCode("loadSoFailed",                   -14);
    public static final ErrorCode ERR_INVALID_URL              = newErrorCode("invalid download url",           -15);
    public static final ErrorCode ERR_GENERIC                  = newErrorCode("error",                      -11111);

    public static final ErrorCode SUCCESS                      = newErrorCode("success",                        0);
    /**
     * SWITCH_ON.pick(true) gives "true" and SWITCH_OFF.pick(true) gives "false", so the same
     * boolean maps to opposite strings.
     */
    public static final BoolPair  SWITCH_ON                    = new BoolPair(TRUE_STRING, FALSE_STRING);
    public static final BoolPair  SWITCH_OFF                   = new BoolPair(FALSE_STRING, TRUE_STRING);
    public static final BoolPair  DEFAULT_WAIT_PAIR            = new BoolPair(String.valueOf(DEFAULT_WAIT_TIME), String.valueOf(DEFAULT_WAIT_TIME));

    public static ErrorCode newErrorCode(String message, int code) {
        return new ErrorCode(message, code);
    }

    /**
     * Maps a boolean to one of two fixed strings.
     */
    public static class BoolPair {
        public final String trueValue;
        public final String falseValue;
        public BoolPair(String t, String f) {
            this.trueValue = t;
            this.falseValue = f;
        }

        public String pick(boolean value) {
            return (value ? trueValue : falseValue);
        }
    }
    /**
     * message is mutable so callers can prefix a name or append a stack trace; code stays fixed.
     */
    public static class ErrorCode {
        public String message;
        public final int code;

        public ErrorCode(String message, int code) {
            this.message = message;
            this.code = code;
        }

        /**
         * Returns a new instance with the same message and code, so editing the copy's message
         * leaves the shared constant unchanged.
         */
        public ErrorCode copy() {
            return newErrorCode(this.message, this.code);
        }
    }
}
