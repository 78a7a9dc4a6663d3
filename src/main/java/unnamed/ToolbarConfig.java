/*
 * Runtime type annotation read from the activity class by ToolbarHelper's constructor; its title
 * and gravity override stored title settings when views bind.
 */
package unnamed;

import com.taobao.cun.ui.toolbar.data.CunTitleGravity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ToolbarConfig {
    String title() default "";

    CunTitleGravity titleGravity() default CunTitleGravity.Left;
}
