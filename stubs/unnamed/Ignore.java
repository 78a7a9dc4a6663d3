// Stand-in for the analytics SDK's database @Ignore annotation (a field that is not stored).
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Ignore {
}
