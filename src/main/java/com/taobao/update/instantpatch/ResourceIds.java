/*
 * Fixed integer resource ids, grouped by resource kind into nested holder classes, plus one
 * attribute array with index constants for reading CardView attributes. Each group is a final
 * class of public static final fields with a private constructor, used as, for example,
 * ResourceIds.Layout.update_dialog. The int fields are compile-time constants that are inlined
 * into calling classes, so a changed value takes effect there only after those callers are
 * recompiled. Styleable.CardView is the exception: it is built when the class loads, and its index
 * constants must match its element order.
 */
package com.taobao.update.instantpatch;

/**
 * 更新模块用到的资源 id
 */
public final class ResourceIds {
    /**
     * The private constructor keeps this outer holder from being instantiated, since it only
     * namespaces the groups. Every nested group follows the same pattern.
     */
    private ResourceIds() {}

    /**
     * Style resource ids. They are written as literals, so nothing here ties them to the resources
     * they name, and a wrong value only shows up at runtime when the id is looked up.
     */
    public static final class Style {

        public static final int Base_CardView = 0x7F10001D;
        public static final int CardView = 0x7F1000DC;
        public static final int CardView_Dark = 0x7F1000DD;
        public static final int CardView_Light = 0x7F1000DE;

        private Style() {}
    }

    /**
     * String resource ids. Resolve them with Context.getString, which throws
     * Resources.NotFoundException when the running app has no entry for the id.
     */
    public static final class StringRes2 {

        public static final int app_name = 0x7f0f00bb;
        public static final int atlasdd_deploy_sucess_tip = 0x7f0f00c3;
        public static final int confirm_forceupdate_cancel = 0x7f0f00d4;
        public static final int confirm_forceupdate_install = 0x7f0f00d5;
        public static final int confirm_install_hint = 0x7f0f00d6;
        public static final int confirm_install_hint1 = 0x7f0f00d7;

        public static final int dialog_message_update_newversion = 0x7f0f0113;
        public static final int dialog_title_update_progress = 0x7f0f0114;
        public static final int exit = 0x7f0f0123;
        public static final int install = 0x7f0f014d;

        public static final int notice_errorupdate = 0x7f0f0169;
        public static final int notice_noupdate = 0x7f0f016c;
        public static final int notice_undercapacity = 0x7f0f016d;
        public static final int notice_update_app = 0x7f0f016e;
        public static final int notice_update_checking = 0x7f0f016f;
        public static final int notice_update_err_io = 0x7f0f0170;
        public static final int notice_update_err_md5 = 0x7f0f0171;
        public static final int notice_update_err_network = 0x7f0f0172;
        public static final int notice_update_err_nonetwork = 0x7f0f0173;
        public static final int notice_update_err_url = 0x7f0f0174;
        public static final int notice_update_service_err = 0x7f0f0175;
        public static final int updata_lephone_text = 0x7f0f03f8;
        public static final int updata_shakira_text = 0x7f0f03f9;
        public static final int update_no_network = 0x7f0f03fa;
        public static final int update_no_sdcard = 0x7f0f03fb;
        public static final int update_no_sdcard_space = 0x7f0f03fc;
        public static final int update_notification_downloading = 0x7f0f03fd;
        public static final int update_notification_error = 0x7f0f03fe;
        public static final int update_notification_fail = 0x7f0f03ff;
        public static final int update_notification_finish = 0x7f0f0400;
        public static final int update_notification_start = 0x7f0f0401;

        private StringRes2() {}
    }

    /**
     * Layout ids, for passing to LayoutInflater.inflate or setContentView.
     */
    public static final class Layout {
        public static final int custom_update_dialog = 0x7f0b0079;
        public static final int update_coerce = 0x7f0b01c4;
        public static final int update_dialog = 0x7f0b01c5;
        public static final int update_notification = 0x7f0b01c6;

        private Layout() {}
    }

    /**
     * View ids for findViewById after a layout is inflated. A lookup returns null when the
     * inflated tree has no view with that id.
     */
    public static final class Id {

        public static final int card_view = 0x7f08010b;
        public static final int close_btn = 0x7f080127;
        public static final int downloadBar = 0x7f0801d0;
        public static final int downloadImage = 0x7f0801d1;
        public static final int downloadText = 0x7f0801d2;
        public static final int image_button = 0x7f080274;

        public static final int line = 0x7f0802ba;

        /** 消息的SCROLLVIEW */
        public static final int message_scrollView = 0x7f08030e;
        public static final int pb1 = 0x7f08035e;

        public static final int shape_bacground = 0x7f080422;
        public static final int text_content = 0x7f0804ef;
        public static final int text_title = 0x7f0804f5;
        public static final int title_image = 0x7f080508;

        /** 更新百分比 */
        public static final int tvUpdatePercent = 0x7f08056d;

        public static final int update_button_accept = 0x7f0805b1;
        public static final int update_button_cancel = 0x7f0805b2;
        public static final int update_contentDialog = 0x7f0805b3;
        public static final int update_dialog_content = 0x7f0805b4;

        /** dialog根 */
        public static final int update_dialog_rootView = 0x7f0805b5;
        public static final int update_message = 0x7f0805b6;
        public static final int update_rootDialog = 0x7f0805b7;

        public static final int update_title = 0x7f0805b8;

        private Id() {}
    }

    /**
     * Drawable ids, loaded through Resources or set as view backgrounds.
     */
    public static final class Drawable2 {
        public static final int background_transparent = 0x7f070096;
        public static final int bundle_bg = 0x7f0700a8;
        public static final int button = 0x7f0700a9;
        public static final int button_bg_gray = 0x7f0700b0;
        public static final int button_bg_normal = 0x7f0700b1;
        public static final int button_text_normal = 0x7f0700bb;
        public static final int cancel = 0x7f0700c1;
        public static final int checkbox = 0x7f0700c3;
        public static final int checkbox_locked = 0x7f0700c4;
        public static final int checkbox_locked_unchecked = 0x7f0700c5;
        public static final int checkbox_normal = 0x7f0700c6;
        public static final int checkbox_on = 0x7f0700c7;
        public static final int custorm_button = 0x7f070122;
        public static final int dialog_background = 0x7f07012d;
        public static final int progress = 0x7f070219;
        public static final int progress_bg = 0x7f07021a;
        public static final int progress_drawable = 0x7f07021b;
        public static final int progress_horizontal_bg = 0x7f07021c;

        public static final int shape_button_gray_dw = 0x7f07023b;
        public static final int shape_button_gray_nm = 0x7f07023c;
        public static final int shape_button_normal_ds = 0x7f07023f;
        public static final int shape_button_normal_dw = 0x7f070240;
        public static final int shape_button_normal_gray_dw = 0x7f070242;
        public static final int shape_button_normal_gray_nm = 0x7f070243;
        public static final int shape_button_normal_nm = 0x7f070244;
        public static final int update_logo = 0x7f0702fb;

        private Drawable2() {}
    }

    /**
     * Dimension ids. Resources.getDimension on one of them returns a float in pixels, already
     * scaled for the device density.
     */
    public static final class Dimen {
        public static final int cardview_compat_inset_shadow = 0x7f060091;
        public static final int cardview_default_elevation = 0x7f060092;
        public static final int cardview_default_radius = 0x7f060093;

        private Dimen() {}
    }

    /**
     * Color ids. Resources.getColor turns an id into a packed ARGB value, and passing the id
     * itself where a color value is expected would treat the id as a color.
     */
    public static final class Color2 {
        public static final int B_A = 0x7f050003;
        public static final int C_white = 0x7f05001a;
        public static final int E_black_light_3 = 0x7f050023;
        public static final int F_black_light_4 = 0x7f050033;
        public static final int G = 0x7f050035;
        public static final int G_black_light_5 = 0x7f050037;
        public static final int H_orange_light_1 = 0x7f05003a;
        public static final int K_black_light_6 = 0x7f050041;
        public static final int T = 0x7f05005d;
        public static final int cardview_dark_background = 0x7f0500e8;
        public static final int cardview_light_background = 0x7f0500e9;
        public static final int cardview_shadow_end_color = 0x7f0500ea;
        public static final int cardview_shadow_start_color = 0x7f0500eb;
        public static final int orange = 0x7f0501c9;
        public static final int thumbColor = 0x7f050241;
        public static final int transparent = 0x7f05024e;

        private Color2() {}
    }

    /**
     * Attribute ids that Styleable.CardView references directly, so changing a value here also
     * changes the matching array element.
     */
    public static final class Attr {
        public static final int cardBackgroundColor = 0x7f030066;
        public static final int cardCornerRadius = 0x7f030067;
        public static final int cardElevation = 0x7f030068;
        public static final int cardMaxElevation = 0x7f030069;
        public static final int cardPreventCornerOverlap = 0x7f03006a;
        public static final int cardUseCompatPadding = 0x7f03006b;
        /**
         * contentPadding and its four per-side variants take indices 8 to 12 of
         * Styleable.CardView.
         */
        public static final int contentPadding = 0x7f0300ad;
        public static final int contentPaddingBottom = 0x7f0300ae;
        public static final int contentPaddingLeft = 0x7f0300af;
        public static final int contentPaddingRight = 0x7f0300b0;
        public static final int contentPaddingTop = 0x7f0300b1;

        private Attr() {}
    }

    /**
     * Animation resource ids, for AnimationUtils.loadAnimation or window animation styles.
     */
    public static final class Anim {
        public static final int dialog_main_hide_amination = 0x7f010027;

        public static final int dialog_main_show_amination = 0x7f010028;

        public static final int dialog_root_hide_amin = 0x7f010029;
        public static final int dialog_root_show_amin = 0x7f01002a;

        private Anim() {}
    }

    /**
     * Pairs an attribute array with index constants, the shape Context.obtainStyledAttributes
     * expects. The returned TypedArray has one slot per array element, in array order, and the
     * constants below index those slots.
     */
    public static final class Styleable {
        /**
         * Element order is what the constants depend on. Each CardView_ constant equals the
         * position of its attribute here: Attr.cardCornerRadius is the fourth element, so
         * CardView_cardCornerRadius is 3. Inserting or reordering an element without renumbering
         * the constants makes reads return the wrong attribute. The array reference is final but
         * its elements are not, so writing into it would change every later lookup.
         */
        public static final int[] CardView = new int[]{android.R.attr.minWidth, android.R.attr.minHeight,
                Attr.cardBackgroundColor, Attr.cardCornerRadius, Attr.cardElevation, Attr.cardMaxElevation,
                Attr.cardPreventCornerOverlap, Attr.cardUseCompatPadding, Attr.contentPadding,
                Attr.contentPaddingBottom, Attr.contentPaddingLeft, Attr.contentPaddingRight,
                Attr.contentPaddingTop};
        /**
         * minHeight is 1 and minWidth is 0 because minWidth comes first in the array, even though
         * the constants are declared in the other order.
         */
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        /**
         * Indices 2 to 12 follow the Attr entries in array order, one per element, ending at 12
         * for contentPaddingTop, the thirteenth and last element.
         */
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private Styleable() {}
    }
}
