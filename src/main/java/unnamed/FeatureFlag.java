package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The boolean a service proxy returns when no implementation is bound: on the method, or on the argument
 * that carries the caller's default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface FeatureFlag {
    // Runtime retention lets the proxy read this value by reflection when no implementation is
    // bound.
    boolean value();
}
