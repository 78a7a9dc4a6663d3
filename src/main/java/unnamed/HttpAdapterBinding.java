package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Weex adapter interface a plugin class serves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpAdapterBinding {
    /**
     * Runtime retention lets the binding be read by reflection.
     */
    Class<?> adapter();
}
