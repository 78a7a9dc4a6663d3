/*
 * Groups fixed int constants into nested holder classes named for animation, dimension and string
 * entries. Each class has a private constructor, so neither the outer class nor the nested ones
 * can be instantiated.
 */
package com.alibaba.ariver.tools;

public final class AriverResources {
    private AriverResources() {}

    public static final class AnimResources {
        private AnimResources() {}

        /**
         * These are compile-time constants, so their values are copied into calling code when it
         * is compiled. Changing a value here does not affect callers until they are recompiled.
         */
        public static final int ariver_fragment_translate_in_left_default = 2130771983;

        public static final int ariver_fragment_translate_in_right_default = 2130771985;

        public static final int ariver_fragment_translate_out_left_default = 2130771987;

        public static final int ariver_fragment_translate_out_right_default = 2130771989;
    }

    public static final class DimenResources {
        private DimenResources() {}

        public static final int ariver_title_height = 2131099785;
    }

    public static final class StringResources {
        private StringResources() {}

        public static final int app_name = 2131689659;
        public static final int tiny_request_bluetooth_permission = 2131689976;
        public static final int tiny_request_camera_permission = 2131689977;
        public static final int tiny_request_location_permission = 2131689978;
        public static final int tiny_request_photo_permission = 2131689979;
        public static final int tiny_request_record_permission = 2131689980;
    }
}
