// Stand-in for the performance-probe SDK's remote switches: with no remote config each switch has
// its default value.
package com.ali.telescope.internal.plugins.bitmap;

public class Switcher {
    public static int value(String name, int defaultValue) {
        return defaultValue;
    }
}
