package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The route path a screen or action answers to; the module ini maps it to the class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface BridgeAction {
    // Runtime retention lets the path be read by reflection, from types and methods alike.
    String path();
}
