/*
 * Declares an empty package-private class in the bitmap package, with no members.
 */
package com.ali.telescope.internal.plugins.bitmap;

class Global$1 {
}
