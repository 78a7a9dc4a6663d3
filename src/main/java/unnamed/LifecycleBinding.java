/*
 * Runtime-visible method annotation that names one LifecycleEvent string as its bound event.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LifecycleBinding {
    @LifecycleEvent String event();
}
