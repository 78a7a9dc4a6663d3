/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taobao.update.instantpatch.flow;

class PatchFlowStep {
}
