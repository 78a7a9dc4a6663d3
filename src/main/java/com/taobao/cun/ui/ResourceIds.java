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
        public static final int dynamic_component_native_view = R.id.dynamic_component_native_view;
        public static final int refresh_progress_bar = R.id.refresh_progress_bar;
        public static final int image_content = R.id.image_content;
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

    public static final class DrawableIds {
        public static final int cun_toolbar_back = R.drawable.cun_toolbar_back;
        public static final int cun_toolbar_bg = R.drawable.cun_toolbar_bg;
        public static final int cun_toolbar_list_divider = R.drawable.cun_toolbar_list_divider;
        public static final int cun_toolbar_menu_item_selector = R.drawable.cun_toolbar_menu_item_selector;
        public static final int cun_toolbar_more = R.drawable.cun_toolbar_more;
        public static final int dynamic_banner_ad_flag = R.drawable.dynamic_banner_ad_flag;
        public static final int dynamic_image_holder = R.drawable.dynamic_image_holder;
        public static final int image_line_flag_normal = R.drawable.image_line_flag_normal;
        public static final int image_line_flag_normal1 = R.drawable.image_line_flag_normal1;
        public static final int image_line_flag_selected = R.drawable.image_line_flag_selected;
        public static final int image_line_flag_selected1 = R.drawable.image_line_flag_selected1;
    }

    public static final class IdRes2 {
        public static final int cun_actionbar = R.id.cun_actionbar;
        public static final int cun_separate = R.id.cun_separate;
        public static final int cun_toolbar_center_title = R.id.cun_toolbar_center_title;
        public static final int cun_toolbar_navigation_view = R.id.cun_toolbar_navigation_view;
        public static final int cun_error_feedback_btn = R.id.cun_error_feedback_btn;
        public static final int cun_error_view_reload = R.id.cun_error_view_reload;
        public static final int dynamic_component_native_view = R.id.dynamic_component_native_view;
        public static final int dynamic_component_view_position = R.id.dynamic_component_view_position;
    }

    public static final class LayoutIds {
        public static final int cun_toolbar_content_wrapper = R.layout.cun_toolbar_content_wrapper;
        public static final int cun_content_error_view = R.layout.cun_content_error_view;
    }

    public static final class Styleable {
        public static final int[] cun_uikit_ConsumeInsetsLayout = R.styleable.cun_uikit_ConsumeInsetsLayout;
        public static final int cun_uikit_ConsumeInsetsLayout_cun_uikit_consumeInsets =
                R.styleable.cun_uikit_ConsumeInsetsLayout_cun_uikit_consumeInsets;
    }
}
