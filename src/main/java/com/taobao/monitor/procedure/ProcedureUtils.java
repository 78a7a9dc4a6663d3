/*
 * Package-private class with no fields or methods.
 */
package com.taobao.monitor.procedure;

class ProcedureUtils {
}
