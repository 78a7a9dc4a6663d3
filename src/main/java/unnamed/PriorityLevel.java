/*
 * Integer priority constants for ModuleInfo.level; LEVEL_HIGH is 2, above the default LEVEL_LOW of
 * 1.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 模块优先级
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface PriorityLevel {

	/**
	 * 默认优先级，当未指定优先级时使用
	 */
	int LEVEL_LOW = 0x01;

	int LEVEL_HIGH = 0x02;
}
