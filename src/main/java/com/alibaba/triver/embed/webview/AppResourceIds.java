/*
 * Holds one fixed integer id for the string resource app_name, inside a nested holder class that
 * cannot be instantiated.
 */
package com.alibaba.triver.embed.webview;

public final class AppResourceIds {

    private AppResourceIds() { // unused
    }

    public static final class StringResourceIds {

        private StringResourceIds() { // unused
        }

        public static final int app_name = 2131689659;
    }
}
