/*
 * Gives an annotated type a required, non-null module name; it is retained in class files and
 * inherited by subclasses.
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
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ModuleName {

	@NonNull
	String name();
}
