package com.taobao.cun.ui;

/**
 * Resource ids of the shared UI classes, taken from this package's generated R.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class color {
        public static final int transparent = R.color.transparent;
    }

    public static final class drawable {
        public static final int network_unavailable_white = R.drawable.network_unavailable_white;
        public static final int toast_error = R.drawable.toast_error;
        public static final int toast_info = R.drawable.toast_info;
        public static final int toast_success = R.drawable.toast_success;
    }

    public static final class id {
        public static final int dialog_content = R.id.dialog_content;
        public static final int dialog_left_button = R.id.dialog_left_button;
        public static final int dialog_mid_button = R.id.dialog_mid_button;
        public static final int dialog_right_button = R.id.dialog_right_button;
        public static final int dialog_title = R.id.dialog_title;
        public static final int image_content = R.id.image_content;
        public static final int refresh_progress_bar = R.id.refresh_progress_bar;
        public static final int text_content = R.id.text_content;
    }

    public static final class layout {
        public static final int ali_customer_dialog = R.layout.ali_customer_dialog;
        public static final int cun_common_progress_view = R.layout.cun_common_progress_view;
        public static final int toast_image_text_tip = R.layout.toast_image_text_tip;
    }

    public static final class string {
        public static final int dlg_loading = R.string.dlg_loading;
    }

    public static final class style {
        public static final int dialog3 = R.style.dialog3;
    }
}
