package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bridge action method of a com.taobao.cun.jsbridge.CunAbstractPlugin; value names the bridge.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WVHandler {
    /**
     * The bridge name, empty by default; RUNTIME retention keeps it readable by reflection.
     */
    String value() default "";
}
