/*
 * Key/value pair for trace data, with a marker string standing for null.
 */
package com.taobao.cun.bundle.foundation.trace;

public interface NullableTraceValue {

	// 表示null值的标记
	String NULL_VALUE_MARKER = "#NULLVALUE#";

	public String getKey();
	public String getValue();

}
