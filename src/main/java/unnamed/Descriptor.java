/*
 * Annotation carrying one required string, which source retention drops at compile time.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Descriptor {
    String value();
}
