// Stand-in for the APM SDK's @Exported marker (members kept for other modules).
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Exported {
}
