package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The route path a screen answers to; the module ini's [router] section maps it to the screen.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    /**
     * Runtime retention lets the path be read by reflection while the app runs; only types can
     * carry it.
     */
    String path();
}
