/*
 * Class-retained type annotation giving a module's PriorityLevel, which is LEVEL_LOW unless set,
 * and a non-null summary that defaults to empty.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleInfo {

	@PriorityLevel
	int level() default PriorityLevel.LEVEL_LOW;

	@NonNull
	String summary() default "";
}
