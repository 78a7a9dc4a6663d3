/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ali.telescope.internal.data;

class DataManagerProxy$1 {
}
