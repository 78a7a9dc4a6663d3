/*
 * Declares an empty package-private class with no members.
 */
package com.alibaba.triver.utils;

class ReservedUtils {
}
