/*
 * Holds fixed integer identifiers for layouts, views and a string, grouped in nested final
 * classes. Every constructor is private, so these classes serve only as namespaces for static
 * constants.
 */
package com.alibaba.triver.embed.camera;

/**
 * The type Res ids.
 */
public final class ResIds {

    private ResIds() {
    }

    public static final class LayoutIds {
        private LayoutIds() {
        }

        public final static int triver_surface_view = 2131427742;
        public final static int triver_texture_view = 2131427743;

    }

    public static final class ViewIds {

        private ViewIds() {
        }

        public final static int backend = 2131230930;
        public final static int surface_view = 2131231922;
        public final static int texture_view = 2131231994;
        public final static int total = 2131232023;
    }

    public static final class StringIds {

        private StringIds() {
        }

        public final static int app_name = 2131689659;
    }

}
