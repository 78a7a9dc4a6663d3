/*
 * Declares three int file-handling mode constants inside a source-retention annotation type.
 */
package com.taobao.cun.bundle.foundation.media.enumeration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件处理的方式定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FileModeDef {
	/**
	 * 默认
	 */
	int MODE_DEFAULT = 0;
	int MODE_ALTERNATE = 1;
	/**
	 * 特殊处理
	 */
	int MODE_EXTRA = 2;
}
