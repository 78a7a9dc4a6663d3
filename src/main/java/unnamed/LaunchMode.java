/*
 * Source-only annotation carrying four int constants, 1 through 4; MODE_C (3) equals MODE_A |
 * MODE_B.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LaunchMode {
    int MODE_A = 1;
    int MODE_B = 1 << 1;
    int MODE_C = 3;
    int MODE_D = 4;
}
