/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alibaba.triver.kit.alibaba.proxy;

class LogLevelMapping {
}
