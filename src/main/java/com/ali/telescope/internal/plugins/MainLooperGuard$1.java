/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.ali.telescope.internal.plugins;

class MainLooperGuard$1 {
}
