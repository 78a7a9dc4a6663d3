package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON key of a field or accessor (name, b or key) and may keep it out of writing or reading.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ChartOptionKey {
    String name() default "";

    String b() default "";

    String key() default "";

    boolean serialize() default true;

    boolean deserialize() default true;
}
