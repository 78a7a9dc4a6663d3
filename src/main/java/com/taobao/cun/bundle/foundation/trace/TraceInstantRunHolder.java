/*
 * Empty class with no fields or methods.
 */
package com.taobao.cun.bundle.foundation.trace;

public class TraceInstantRunHolder {
	
}
