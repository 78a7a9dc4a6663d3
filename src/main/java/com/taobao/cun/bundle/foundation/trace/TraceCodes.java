/*
 * String trace codes in a 1xx series (four values) and a 2xx series (one value).
 */
package com.taobao.cun.bundle.foundation.trace;

public class TraceCodes {
	public static final String TRACE_CODE_101 = "101";
	
	public static final String TRACE_CODE_102 = "102";
	
	public static final String TRACE_CODE_103 = "103";
	
	public static final String TRACE_CODE_104 = "104";

	public static final String TRACE_CODE_201 = "201";
}
