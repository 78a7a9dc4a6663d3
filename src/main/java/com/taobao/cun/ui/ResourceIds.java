/*
 * Gathers resource ids from R into nested holder classes, so the shared UI code reaches its
 * layouts, views, drawables, strings, styles and styleable attributes through one class. Every
 * field is a static final copy of an R field, taken when ResourceIds initializes. The int ids are
 * copied by value, while the styleable int[] fields hold the very same array objects as R. Some
 * resources are listed in more than one holder, each time read from the same R field, so the
 * copies are always equal. The class has no methods and computes nothing.
 */
package com.taobao.cun.ui;

/**
 * Resource ids of the shared UI classes, taken from this package's generated R.
 */
public final class ResourceIds {
    /**
     * Private and empty, so ResourceIds is never instantiated; only its static nested holders are
     * used.
     */
    private ResourceIds() {
    }

    /**
     * Lowercase holder names match R's own inner classes, so ResourceIds.color.transparent reads
     * like R.color.transparent and holds the same value.
     */
    public static final class color {
        public static final int transparent = R.color.transparent;
    }

    /**
     * Holds the same R.color.transparent as color.transparent; either name gives the one resource.
     */
    public static final class ColorIds {
        public static final int transparent = R.color.transparent;
    }

    /**
     * Each value equals its R.drawable counterpart. None of these four names appears again in
     * DrawableIds.
     */
    public static final class drawable {
        public static final int network_unavailable_white = R.drawable.network_unavailable_white;
        public static final int toast_error = R.drawable.toast_error;
        public static final int toast_info = R.drawable.toast_info;
        public static final int toast_success = R.drawable.toast_success;
    }

    /**
     * View ids for findViewById. dynamic_component_native_view is also in IdRes2, with the same
     * value.
     */
    public static final class id {
        public static final int dialog_content = R.id.dialog_content;
        public static final int cun_uikit_exrecycleview_viewholder_tag_touchstate = R.id.cun_uikit_exrecycleview_viewholder_tag_touchstate;
        public static final int dynamic_component_native_view = R.id.dynamic_component_native_view;
        public static final int dialog_left_button = R.id.dialog_left_button;
        public static final int dialog_mid_button = R.id.dialog_mid_button;
        public static final int dialog_right_button = R.id.dialog_right_button;
        public static final int dialog_title = R.id.dialog_title;
        public static final int image_content = R.id.image_content;
        public static final int refresh_progress_bar = R.id.refresh_progress_bar;
        public static final int text_content = R.id.text_content;
    }

    /**
     * Layout ids for inflation. No name here repeats one in LayoutIds.
     */
    public static final class layout {
        public static final int ali_customer_dialog = R.layout.ali_customer_dialog;
        public static final int cun_common_progress_view = R.layout.cun_common_progress_view;
        public static final int toast_image_text_tip = R.layout.toast_image_text_tip;
    }

    /**
     * An int resource id, not text: resolve it with getString before showing it.
     */
    public static final class string {
        public static final int dlg_loading = R.string.dlg_loading;
    }

    /**
     * A style resource id. Two more style holders, StyleIds and Styles, follow further down.
     */
    public static final class style {
        public static final int dialog3 = R.style.dialog3;
    }

    /**
     * A second set of view ids. back, title and right_image are also in Ids, and
     * dynamic_component_native_view is also in id. Each copy is read from the same R.id field.
     */
    public static final class IdRes2 {
        public static final int content_list = R.id.content_list;
        public static final int dynamic_component_native_view = R.id.dynamic_component_native_view;
        public static final int dynamic_component_view_position = R.id.dynamic_component_view_position;
        public static final int placeholder_img = R.id.placeholder_img;
        public static final int placeholder_tip = R.id.placeholder_tip;
        public static final int button_image = R.id.button_image;
        public static final int button_label = R.id.button_label;
        public static final int hour_label = R.id.hour_label;
        public static final int minute_label = R.id.minute_label;
        public static final int second_label = R.id.second_label;
        public static final int cun_actionbar = R.id.cun_actionbar;
        public static final int cun_error_feedback_btn = R.id.cun_error_feedback_btn;
        public static final int cun_error_view_reload = R.id.cun_error_view_reload;
        public static final int cun_separate = R.id.cun_separate;
        public static final int cun_toolbar_center_title = R.id.cun_toolbar_center_title;
        public static final int cun_toolbar_navigation_view = R.id.cun_toolbar_navigation_view;
        public static final int cun_uikit_recycleview = R.id.cun_uikit_recycleview;
        public static final int uikit_extendedrecycleview_item_vh_tagkey = R.id.uikit_extendedrecycleview_item_vh_tagkey;
        public static final int refresh_car = R.id.refresh_car;
        public static final int refresh_car_layout = R.id.refresh_car_layout;
        public static final int refresh_package1 = R.id.refresh_package1;
        public static final int refresh_package2 = R.id.refresh_package2;
        public static final int refresh_package3 = R.id.refresh_package3;
        public static final int refresh_tou_xiang = R.id.refresh_tou_xiang;
        public static final int refresh_yan_hua = R.id.refresh_yan_hua;
        public static final int refresh_air = R.id.refresh_air;
        public static final int refresh_tou_xiang_text = R.id.refresh_tou_xiang_text;
        public static final int back = R.id.back;
        public static final int title = R.id.title;
        public static final int next = R.id.next;
        /**
         * right_image_content, right_image and right_image_badge are three separate ids. Of these,
         * only right_image is also listed in Ids.
         */
        public static final int right_image_content = R.id.right_image_content;
        public static final int right_image = R.id.right_image;
        public static final int right_image_badge = R.id.right_image_badge;
    }

    /**
     * Drawable ids kept apart from the lowercase drawable holder; no name is listed in both.
     */
    public static final class DrawableIds {
        public static final int dynamic_image_holder = R.drawable.dynamic_image_holder;
        public static final int dynamic_banner_ad_flag = R.drawable.dynamic_banner_ad_flag;
        public static final int image_line_flag_normal = R.drawable.image_line_flag_normal;
        public static final int image_line_flag_selected = R.drawable.image_line_flag_selected;
        /**
         * The names ending in 1 are R.drawable entries of their own, distinct from the ones
         * without the suffix.
         */
        public static final int image_line_flag_normal1 = R.drawable.image_line_flag_normal1;
        public static final int image_line_flag_selected1 = R.drawable.image_line_flag_selected1;
        public static final int cun_toolbar_back = R.drawable.cun_toolbar_back;
        public static final int cun_toolbar_bg = R.drawable.cun_toolbar_bg;
        public static final int cun_toolbar_list_divider = R.drawable.cun_toolbar_list_divider;
        public static final int cun_toolbar_menu_item_selector = R.drawable.cun_toolbar_menu_item_selector;
        public static final int cun_toolbar_more = R.drawable.cun_toolbar_more;
        public static final int cun_uikit_dialog_options_divider = R.drawable.cun_uikit_dialog_options_divider;
    }

    /**
     * back, title and right_image here hold the same values as their namesakes in IdRes2.
     */
    public static final class Ids {
        public static final int back = R.id.back;
        public static final int ct_uikit_text_title_right_btn = R.id.ct_uikit_text_title_right_btn;
        public static final int right_image = R.id.right_image;
        public static final int title = R.id.title;
        public static final int title_root = R.id.title_root;
        public static final int cun_date_time_picker_confirm = R.id.cun_date_time_picker_confirm;
        public static final int cun_dialog_datePicker = R.id.cun_dialog_datePicker;
        public static final int cun_dialog_timePicker = R.id.cun_dialog_timePicker;
    }

    /**
     * Layout ids, none of them shared with the lowercase layout holder.
     */
    public static final class LayoutIds {
        public static final int fragment_count_down_text = R.layout.fragment_count_down_text;
        public static final int fragment_image_button = R.layout.fragment_image_button;
        public static final int view_text_title = R.layout.view_text_title;
        public static final int fragment_text_title = R.layout.fragment_text_title;
        public static final int cun_content_error_view = R.layout.cun_content_error_view;
        public static final int cun_toolbar_content_wrapper = R.layout.cun_toolbar_content_wrapper;
        public static final int cun_dialog_pick_date_and_time = R.layout.cun_dialog_pick_date_and_time;
        public static final int cun_uikit_provider_placeholder = R.layout.cun_uikit_provider_placeholder;
        public static final int cun_view_empty_holder = R.layout.cun_view_empty_holder;
        public static final int cun_uikit_dialog_options = R.layout.cun_uikit_dialog_options;
        public static final int cun_uikit_dialog_options_item = R.layout.cun_uikit_dialog_options_item;
        public static final int dialog_container = R.layout.dialog_container;
        public static final int view_pull_head_cun_partner = R.layout.view_pull_head_cun_partner;
        public static final int view_pull_head_superb = R.layout.view_pull_head_superb;
        public static final int view_pull_head_cuntao = R.layout.view_pull_head_cuntao;
    }

    /**
     * Arrays and indexes come in pairs. The int[] goes to obtainStyledAttributes, and each index
     * is that attribute's slot in the TypedArray it returns. For example,
     * obtainStyledAttributes(attrs, Styleable.TextTitleView) and then
     * getString(Styleable.TextTitleView_title_tx) reads that attribute. An index from another
     * array, such as TabButton_text, would read a different slot.
     */
    public static final class Styleable {
        /**
         * The field shares R's array object rather than holding a copy, so writing into it would
         * also change R.styleable.TextTitleView.
         */
        public static final int[] TextTitleView = R.styleable.TextTitleView;
        public static final int TextTitleView_back = R.styleable.TextTitleView_back;
        public static final int TextTitleView_image = R.styleable.TextTitleView_image;
        public static final int TextTitleView_title_tx = R.styleable.TextTitleView_title_tx;
        public static final int TextTitleView_right_btn = R.styleable.TextTitleView_right_btn;
        public static final int TextTitleView_image_padding_left = R.styleable.TextTitleView_image_padding_left;
        public static final int TextTitleView_image_padding_vertical = R.styleable.TextTitleView_image_padding_vertical;
        public static final int[] TextTitleFragment = R.styleable.TextTitleFragment;
        public static final int TextTitleFragment_needBack = R.styleable.TextTitleFragment_needBack;
        public static final int TextTitleFragment_cun_title_text = R.styleable.TextTitleFragment_cun_title_text;
        public static final int TextTitleFragment_rightImage = R.styleable.TextTitleFragment_rightImage;
        public static final int TextTitleFragment_rightText2 = R.styleable.TextTitleFragment_rightText2;
        /**
         * The eight TabButton indexes that follow are valid only with a TypedArray obtained using
         * this array.
         */
        public static final int[] TabButton = R.styleable.TabButton;
        public static final int TabButton_imgWidth = R.styleable.TabButton_imgWidth;
        public static final int TabButton_imgHeight = R.styleable.TabButton_imgHeight;
        public static final int TabButton_imgBottomMargin = R.styleable.TabButton_imgBottomMargin;
        public static final int TabButton_img = R.styleable.TabButton_img;
        public static final int TabButton_text = R.styleable.TabButton_text;
        public static final int TabButton_tabColor = R.styleable.TabButton_tabColor;
        public static final int TabButton_tabSize = R.styleable.TabButton_tabSize;
        public static final int TabButton_tabChecked = R.styleable.TabButton_tabChecked;
        /**
         * These four indexes belong to ImageButtonFragment's array and must be read from its
         * TypedArray.
         */
        public static final int[] ImageButtonFragment = R.styleable.ImageButtonFragment;
        public static final int ImageButtonFragment_button_image = R.styleable.ImageButtonFragment_button_image;
        public static final int ImageButtonFragment_button_backgroud = R.styleable.ImageButtonFragment_button_backgroud;
        public static final int ImageButtonFragment_button_label_color = R.styleable.ImageButtonFragment_button_label_color;
        public static final int ImageButtonFragment_button_label = R.styleable.ImageButtonFragment_button_label;
        /**
         * cun_uikit_DynamicHeightView, AutoFormatFrameLayout and cun_uikit_ConsumeInsetsLayout
         * each pair one array with a single index.
         */
        public static final int[] cun_uikit_DynamicHeightView = R.styleable.cun_uikit_DynamicHeightView;
        public static final int cun_uikit_DynamicHeightView_cun_uikit_heightWidthRatio = R.styleable.cun_uikit_DynamicHeightView_cun_uikit_heightWidthRatio;
        public static final int[] AutoFormatFrameLayout = R.styleable.AutoFormatFrameLayout;
        public static final int AutoFormatFrameLayout_maxLines = R.styleable.AutoFormatFrameLayout_maxLines;
        public static final int[] cun_uikit_ConsumeInsetsLayout = R.styleable.cun_uikit_ConsumeInsetsLayout;
        public static final int cun_uikit_ConsumeInsetsLayout_cun_uikit_consumeInsets =
                R.styleable.cun_uikit_ConsumeInsetsLayout_cun_uikit_consumeInsets;
        /**
         * Three indexes belong to this array; read them from the TypedArray it produced.
         */
        public static final int[] cun_uikit_ExRecycleView = R.styleable.cun_uikit_ExRecycleView;
        public static final int cun_uikit_ExRecycleView_cun_uikit_touchableMode = R.styleable.cun_uikit_ExRecycleView_cun_uikit_touchableMode;
        public static final int cun_uikit_ExRecycleView_cun_uikit_draggableDirection = R.styleable.cun_uikit_ExRecycleView_cun_uikit_draggableDirection;
        public static final int cun_uikit_ExRecycleView_cun_uikit_swipeableDirection = R.styleable.cun_uikit_ExRecycleView_cun_uikit_swipeableDirection;
    }

    /**
     * A style id kept in its own holder; style and Styles hold the other two.
     */
    public static final class StyleIds {
        public static final int CunUIKit_OptionsDialog = R.style.CunUIKit_OptionsDialog;
    }

    /**
     * Like every field here, this one names its R entry directly. Renaming or removing that
     * resource stops this class from compiling.
     */
    public static final class Styles {
        public static final int bottom_push_style = R.style.bottom_push_style;
    }
}
