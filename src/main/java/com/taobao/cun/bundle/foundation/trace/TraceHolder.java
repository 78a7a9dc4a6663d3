/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.taobao.cun.bundle.foundation.trace;

public class TraceHolder {
}
