/*
 * Three int mode constants plus a source-only annotation, which the compiler discards, so it never
 * reaches the class file.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RequestFlags {
    public static final int MODE_FIRST = 123;
    public static final int MODE_SECOND = 132;
    public static final int MODE_THIRD = 321;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Marker2 {
    }
}
