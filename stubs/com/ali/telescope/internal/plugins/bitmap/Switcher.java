// Stand-in for the performance-probe SDK's remote switches: a switch has the number the last config
// update gave it, else its default value.
package com.ali.telescope.internal.plugins.bitmap;

public class Switcher {
    private static final java.util.Map<String, String> values = new java.util.HashMap<String, String>();

    public static synchronized void update(java.util.Map<String, String> config) {
        values.putAll(config);
    }

    public static synchronized int value(String name, int defaultValue) {
        try {
            return values.containsKey(name) ? Integer.parseInt(values.get(name)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
