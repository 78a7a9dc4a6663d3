/*
 * Holds one int constant for each layout, view id, string, drawable and animation the scan screens
 * use, under nested classes named like R's. Each constant is set to the R value of the same name,
 * so code can write Resources.id.title where it would write R.id.title. Adding or renaming a
 * resource means changing its R entry and its field here together, or this class stops compiling.
 */
package unnamed;

/**
 * Resources of the scan screens.
 */
public final class Resources {

    /**
     * Layout resource ids, each the same-named R.layout value, for passing to an inflater.
     */
    public static final class layout {
        public static final int antifake_progress_bar = R.layout.antifake_progress_bar;
        public static final int along_buy = R.layout.along_buy;
        public static final int scancode_gateway_no_network_history_alert = R.layout.scancode_gateway_no_network_history_alert;
        public static final int scancode_gateway_v2 = R.layout.scancode_gateway_v2;
        public static final int scancode_open_camera_fail_alert = R.layout.scancode_open_camera_fail_alert;
        public static final int scanview_default_lottery = R.layout.scanview_default_lottery;
        public static final int antifake_flower = R.layout.antifake_flower;
    }

    /**
     * View ids copied one to one from R.id. A lookup with one of these only finds a view in a
     * layout that declares that id.
     */
    public static final class id {
        public static final int along_buy_bar = R.id.along_buy_bar;
        public static final int along_buy_close = R.id.along_buy_close;
        public static final int along_buy_express = R.id.along_buy_express;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_help = R.id.btn_help;
        public static final int btn_history = R.id.btn_history;
        public static final int btn_url = R.id.btn_url;
        public static final int first_tips_image = R.id.first_tips_image;
        public static final int kakalib_button_nav_left = R.id.kakalib_button_nav_left;
        public static final int kakalib_seekbar = R.id.kakalib_seekbar;
        public static final int manual_lly = R.id.manual_lly;
        public static final int manual_tips = R.id.manual_tips;
        public static final int scan_code_view_lly = R.id.scan_code_view_lly;
        public static final int second_tips_image = R.id.second_tips_image;
        public static final int seekbarComponent = R.id.seekbarComponent;
        public static final int surface_view = R.id.surface_view;
        public static final int tips = R.id.tips;
        public static final int title = R.id.title;
        public static final int top_of_viewfinder = R.id.top_of_viewfinder;
        public static final int viewfinder_main = R.id.viewfinder_main;
        public static final int checkImageView = R.id.checkImageView;
        public static final int checkImageViewTop = R.id.checkImageViewTop;
        public static final int close_btn = R.id.close_btn;
        public static final int flowerresult = R.id.flowerresult;
        public static final int flowerwebview = R.id.flowerwebview;
        public static final int jiance = R.id.jiance;
        public static final int loadingImageView = R.id.loadingImageView;
        public static final int loadingText = R.id.loadingText;
        public static final int logoImageView = R.id.logoImageView;
        public static final int resultBottom = R.id.resultBottom;
        public static final int resultBottomShop = R.id.resultBottomShop;
        public static final int userText = R.id.userText;
        public static final int webview_failed_tips = R.id.webview_failed_tips;
        public static final int webview_load_tips = R.id.webview_load_tips;
        public static final int webview_refresh = R.id.webview_refresh;
    }

    /**
     * String resource ids from R.string. Each value is an id, so the text comes from resolving it
     * through a Context, not from the int itself.
     */
    public static final class string {
        public static final int kakalib_msg_camera_framework_bug = R.string.kakalib_msg_camera_framework_bug;
        public static final int kakalib_msg_camera_framework_bug_title = R.string.kakalib_msg_camera_framework_bug_title;
        public static final int kakalib_msg_camera_framework_bug_url = R.string.kakalib_msg_camera_framework_bug_url;
        public static final int scancode_gateway_no_network_history_tips = R.string.scancode_gateway_no_network_history_tips;
        public static final int scancode_nav_error = R.string.scancode_nav_error;
        public static final int scancode_no_network = R.string.scancode_no_network;
        public static final int scancode_server_error = R.string.scancode_server_error;
        public static final int uik_icon_time = R.string.uik_icon_time;
        public static final int scancode_antifake_tips_fake_line1 = R.string.scancode_antifake_tips_fake_line1;
        public static final int scancode_antifake_tips_fake_line2 = R.string.scancode_antifake_tips_fake_line2;
        public static final int scancode_antifake_tips_fake_line3 = R.string.scancode_antifake_tips_fake_line3;
    }

    /**
     * Drawable resource ids, each the same-named R.drawable value.
     */
    public static final class drawable {
        public static final int title_bar = R.drawable.title_bar;
        public static final int checking_if = R.drawable.checking_if;
        public static final int checking_right = R.drawable.checking_right;
        public static final int checking_wrong = R.drawable.checking_wrong;
        public static final int clip_if = R.drawable.clip_if;
        public static final int clip_right = R.drawable.clip_right;
    }

    /**
     * Animation resource ids from R.anim, resolved through a Context like the others.
     */
    public static final class anim {
        public static final int anim_appear = R.anim.anim_appear;
        public static final int anim_disappear = R.anim.anim_disappear;
        public static final int anim_in = R.anim.anim_in;
        public static final int ration = R.anim.ration;
    }
}
