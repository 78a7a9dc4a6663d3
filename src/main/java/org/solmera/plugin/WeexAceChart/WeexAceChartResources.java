/*
 * Holds resource identifiers as int constants in holder classes whose private constructors prevent
 * instances.
 */
package org.solmera.plugin.WeexAceChart;

public final class WeexAceChartResources {
    private WeexAceChartResources() {
        // Utility class
    }
    public static final class StringResources {
        public static final int app_name = 2131689659;
        private StringResources() {
            // Utility class
        }
    }
}
