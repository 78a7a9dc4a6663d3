/*
 * Non-instantiable constant holder; StringResources exposes one fixed int, app_name, for other
 * code to read.
 */
package com.alibaba.triver.kit.alibaba;

public final class AppResources {

    private AppResources() {
    }

    public static final class StringResources {
        public final static int app_name = 2131689659;

        private StringResources() {
        }
    }
}
