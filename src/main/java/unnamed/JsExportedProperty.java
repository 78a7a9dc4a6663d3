package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Weex component class; lazyLoad tells whether the engine may create it only when first used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsExportedProperty {
    /**
     * Runtime retention lets the engine read it from the class by reflection.
     */
    boolean lazyLoad() default true;
}
