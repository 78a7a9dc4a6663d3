/*
 * Static guards that throw when a check fails. A false condition or an empty string raises
 * IllegalArgumentException, and a null reference raises NullPointerException. The message variants
 * pass the message through String.valueOf, so a null message becomes the text "null".
 */
package unnamed;

import android.text.TextUtils;

public final class Preconditions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T> void checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    public static <T> void checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so a null string fails
     * here with IllegalArgumentException rather than NullPointerException.
     */
    public static void checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotEmpty(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
