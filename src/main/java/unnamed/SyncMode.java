/*
 * Source-only annotation carrying two int constants, 1 and 2.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SyncMode {
    int MODE_A = 1;
    int MODE_B = 1 << 1;
}
