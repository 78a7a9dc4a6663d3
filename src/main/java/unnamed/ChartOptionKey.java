package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON field option on response models: the JSON key (name, b or key) and whether the field is
 * written and read.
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
