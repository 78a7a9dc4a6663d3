/*
 * Runtime-visible method annotation with a required name and an optional value that defaults to
 * empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionBinding {
    String name();
    String value() default "";
}
