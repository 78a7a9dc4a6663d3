package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Weex module method that a page's script may call by its name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WeexMethod {
    /**
     * Defaults to true; RUNTIME retention keeps the flag readable by reflection.
     */
    boolean runOnUiThread() default true;
}
