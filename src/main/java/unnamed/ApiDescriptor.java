/*
 * Describes a type or method by a required key, with optional aliases, order, parameter type and
 * description; it stays in class files but is not visible to runtime reflection.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface ApiDescriptor {

	String key();

	/**
	 * 别名
     */
	@Nullable
	String[] aliases() default {};

	@IntRange(from = -100, to = 100)
	int order() default 0;

	@ParamType String type() default ParamType.TYPE_NULL;

	String description() default "";
}
