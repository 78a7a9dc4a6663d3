/*
 * Gathers Android resource ids into nested holder classes, one for each resource kind: anim, attr,
 * color, dimen, drawable, layout, string, style, styleable, xml and id. This lets code refer to
 * them through ResourceIds instead of several R classes. Most values come from the imported R. The
 * card view attrs, dimens and styles and four cardview colors come from the support design
 * library's R, and StringIds.app_name comes from a third R class. Each class has a private
 * constructor and its own static $ipChange field. CardViewStyleable pairs an attribute array with
 * index constants into it, for reading styled attributes.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.copy.R;

public final class ResourceIds {
    /**
     * Volatile, so a write from one thread is seen by reads in others. Every nested class declares
     * its own $ipChange, and these are separate fields; nested static classes do not share this
     * one.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Private, so no instance can be created outside the class; callers use only the static
     * members.
     */
    private ResourceIds() {
    }

    /**
     * Four animation ids: a show and a hide for dialog_main, and a show and a hide for
     * dialog_root. The field names match the R field names letter for letter.
     */
    public static final class AnimIds {
        public static transient volatile IpChange $ipChange;
        /**
         * Takes the value of R.anim.dialog_main_hide_amination when this class is initialized. If
         * that R field is a compile-time constant, the value is inlined where this field is used
         * instead.
         */
        public static final int dialog_main_hide_amination = R.anim.dialog_main_hide_amination;
        public static final int dialog_main_show_amination = R.anim.dialog_main_show_amination;
        public static final int dialog_root_hide_amin = R.anim.dialog_root_hide_amin;
        public static final int dialog_root_show_amin = R.anim.dialog_root_show_amin;

        /**
         * Private, like every holder's constructor here, so the class serves only as a namespace
         * for its constants.
         */
        private AnimIds() {
        }
    }

    /**
     * Eleven attribute ids, all taken from the support design library's R.attr rather than the
     * imported R. The same eleven appear, in the same order, in CardViewStyleable.CardView after
     * minWidth and minHeight.
     */
    public static final class AttrIds {
        public static transient volatile IpChange $ipChange;
        public static final int cardBackgroundColor = android.support.design.R.attr.cardBackgroundColor;
        public static final int cardCornerRadius = android.support.design.R.attr.cardCornerRadius;
        public static final int cardElevation = android.support.design.R.attr.cardElevation;
        public static final int cardMaxElevation = android.support.design.R.attr.cardMaxElevation;
        public static final int cardPreventCornerOverlap = android.support.design.R.attr.cardPreventCornerOverlap;
        public static final int cardUseCompatPadding = android.support.design.R.attr.cardUseCompatPadding;
        /**
         * contentPadding sits with the four side-specific contentPadding ids that follow; in
         * CardViewStyleable they take slots 8 to 12.
         */
        public static final int contentPadding = android.support.design.R.attr.contentPadding;
        public static final int contentPaddingBottom = android.support.design.R.attr.contentPaddingBottom;
        public static final int contentPaddingLeft = android.support.design.R.attr.contentPaddingLeft;
        public static final int contentPaddingRight = android.support.design.R.attr.contentPaddingRight;
        public static final int contentPaddingTop = android.support.design.R.attr.contentPaddingTop;

        private AttrIds() {
        }
    }

    /**
     * Sixteen color ids: twelve from the imported R and four cardview colors from the design
     * library's R. Short names such as B_A, G and T are kept exactly as R declares them.
     */
    public static final class ColorIds {
        public static transient volatile IpChange $ipChange;
        public static final int B_A = R.color.B_A;
        public static final int C_white = R.color.C_white;
        public static final int E_black_light_3 = R.color.E_black_light_3;
        public static final int F_black_light_4 = R.color.F_black_light_4;
        public static final int G = R.color.G;
        public static final int G_black_light_5 = R.color.G_black_light_5;
        public static final int H_orange_light_1 = R.color.H_orange_light_1;
        public static final int K_black_light_6 = R.color.K_black_light_6;
        public static final int T = R.color.T;
        /**
         * These four cardview colors come from the design library's R, unlike the colors above and
         * below them, which come from the imported R.
         */
        public static final int cardview_dark_background = android.support.design.R.color.cardview_dark_background;
        public static final int cardview_light_background = android.support.design.R.color.cardview_light_background;
        public static final int cardview_shadow_end_color = android.support.design.R.color.cardview_shadow_end_color;
        public static final int cardview_shadow_start_color = android.support.design.R.color.cardview_shadow_start_color;
        public static final int orange = R.color.orange;
        public static final int thumbColor = R.color.thumbColor;
        public static final int transparent = R.color.transparent;

        private ColorIds() {
        }
    }

    /**
     * Three dimension ids for the card view's compat inset shadow, default elevation and default
     * radius, all from the design library's R. Read them with Resources.getDimension or
     * getDimensionPixelSize to get a size for the current density.
     */
    public static final class DimenIds {
        public static transient volatile IpChange $ipChange;
        public static final int cardview_compat_inset_shadow = android.support.design.R.dimen.cardview_compat_inset_shadow;
        public static final int cardview_default_elevation = android.support.design.R.dimen.cardview_default_elevation;
        public static final int cardview_default_radius = android.support.design.R.dimen.cardview_default_radius;

        private DimenIds() {
        }
    }

    /**
     * Twenty-six drawable ids, all from the imported R: backgrounds, buttons and button shapes,
     * checkbox states, progress drawables and update_logo.
     */
    public static final class DrawableIds {
        public static transient volatile IpChange $ipChange;
        public static final int background_transparent = R.drawable.background_transparent;
        public static final int bundle_bg = R.drawable.bundle_bg;
        public static final int button = R.drawable.button;
        public static final int button_bg_gray = R.drawable.button_bg_gray;
        public static final int button_bg_normal = R.drawable.button_bg_normal;
        public static final int button_text_normal = R.drawable.button_text_normal;
        public static final int cancel = R.drawable.cancel;
        /**
         * The five checkbox ids cover the plain, locked, locked_unchecked, normal and on names,
         * each a separate drawable in R.
         */
        public static final int checkbox = R.drawable.checkbox;
        public static final int checkbox_locked = R.drawable.checkbox_locked;
        public static final int checkbox_locked_unchecked = R.drawable.checkbox_locked_unchecked;
        public static final int checkbox_normal = R.drawable.checkbox_normal;
        public static final int checkbox_on = R.drawable.checkbox_on;
        public static final int custorm_button = R.drawable.custorm_button;
        public static final int dialog_background = R.drawable.dialog_background;
        public static final int progress = R.drawable.progress;
        public static final int progress_bg = R.drawable.progress_bg;
        public static final int progress_drawable = R.drawable.progress_drawable;
        public static final int progress_horizontal_bg = R.drawable.progress_horizontal_bg;
        /**
         * The seven shape_button ids differ only in their gray, normal and suffix parts, so each
         * field must point at its own R field of the same name.
         */
        public static final int shape_button_gray_dw = R.drawable.shape_button_gray_dw;
        public static final int shape_button_gray_nm = R.drawable.shape_button_gray_nm;
        public static final int shape_button_normal_ds = R.drawable.shape_button_normal_ds;
        public static final int shape_button_normal_dw = R.drawable.shape_button_normal_dw;
        public static final int shape_button_normal_gray_dw = R.drawable.shape_button_normal_gray_dw;
        public static final int shape_button_normal_gray_nm = R.drawable.shape_button_normal_gray_nm;
        public static final int shape_button_normal_nm = R.drawable.shape_button_normal_nm;
        public static final int update_logo = R.drawable.update_logo;

        private DrawableIds() {
        }
    }

    /**
     * Four layout ids from the imported R, used with LayoutInflater.inflate or
     * Activity.setContentView to build views.
     */
    public static final class LayoutIds {
        public static transient volatile IpChange $ipChange;
        public static final int custom_update_dialog = R.layout.custom_update_dialog;
        public static final int update_coerce = R.layout.update_coerce;
        public static final int update_dialog = R.layout.update_dialog;
        public static final int update_notification = R.layout.update_notification;

        private LayoutIds() {
        }
    }

    /**
     * Thirty-one string ids, read with Resources.getString or getText. app_name is the only one
     * not taken from the imported R.
     */
    public static final class StringIds {
        public static transient volatile IpChange $ipChange;
        /**
         * Read from a different R class than every other string in this holder.
         */
        public static final int app_name = com.ali.user.mobile.R.string.app_name;
        public static final int atlasdd_deploy_sucess_tip = R.string.atlasdd_deploy_sucess_tip;
        public static final int confirm_forceupdate_cancel = R.string.confirm_forceupdate_cancel;
        public static final int confirm_forceupdate_install = R.string.confirm_forceupdate_install;
        public static final int confirm_install_hint = R.string.confirm_install_hint;
        public static final int confirm_install_hint1 = R.string.confirm_install_hint1;
        public static final int dialog_message_update_newversion = R.string.dialog_message_update_newversion;
        public static final int dialog_title_update_progress = R.string.dialog_title_update_progress;
        public static final int exit = R.string.exit;
        public static final int install = R.string.install;
        public static final int notice_errorupdate = R.string.notice_errorupdate;
        public static final int notice_noupdate = R.string.notice_noupdate;
        public static final int notice_undercapacity = R.string.notice_undercapacity;
        public static final int notice_update_app = R.string.notice_update_app;
        public static final int notice_update_checking = R.string.notice_update_checking;
        public static final int notice_update_err_io = R.string.notice_update_err_io;
        public static final int notice_update_err_md5 = R.string.notice_update_err_md5;
        public static final int notice_update_err_network = R.string.notice_update_err_network;
        public static final int notice_update_err_nonetwork = R.string.notice_update_err_nonetwork;
        public static final int notice_update_err_url = R.string.notice_update_err_url;
        public static final int notice_update_service_err = R.string.notice_update_service_err;
        public static final int updata_lephone_text = R.string.updata_lephone_text;
        public static final int updata_shakira_text = R.string.updata_shakira_text;
        public static final int update_no_network = R.string.update_no_network;
        public static final int update_no_sdcard = R.string.update_no_sdcard;
        public static final int update_no_sdcard_space = R.string.update_no_sdcard_space;
        public static final int update_notification_downloading = R.string.update_notification_downloading;
        public static final int update_notification_error = R.string.update_notification_error;
        public static final int update_notification_fail = R.string.update_notification_fail;
        public static final int update_notification_finish = R.string.update_notification_finish;
        public static final int update_notification_start = R.string.update_notification_start;

        private StringIds() {
        }
    }

    /**
     * Four CardView style ids from the design library's R, usable as a default style resource when
     * obtaining styled attributes for a card view.
     */
    public static final class StyleIds {
        public static transient volatile IpChange $ipChange;
        public static final int Base_CardView = android.support.design.R.style.Base_CardView;
        public static final int CardView = android.support.design.R.style.CardView;
        public static final int CardView_Dark = android.support.design.R.style.CardView_Dark;
        public static final int CardView_Light = android.support.design.R.style.CardView_Light;

        private StyleIds() {
        }
    }

    /**
     * Styleable data in the standard Android pattern: CardView lists attribute ids, and each
     * CardView_ constant is an index into that array and into the TypedArray that
     * obtainStyledAttributes(attrs, CardView) returns. Indices must match array positions, so
     * reordering the array without renumbering the constants makes each lookup read the wrong
     * attribute.
     */
    public static final class CardViewStyleable {
        public static transient volatile IpChange $ipChange;
        /**
         * Declared before minWidth but points to slot 1, because the index follows the array
         * order, not the order of the declarations.
         */
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        /**
         * For example, getColor(CardView_cardBackgroundColor, fallback) on the TypedArray reads
         * slot 2, which holds the design library's cardBackgroundColor attribute in the array
         * below.
         */
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * Slots 8 to 12 hold contentPadding followed by its bottom, left, right and top variants,
         * in the same order as the array entries.
         */
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
        /**
         * Thirteen entries in slots 0 to 12. The first two are framework attributes from
         * android.R.attr, and the other eleven come from the design library, each at the slot its
         * CardView_ constant names.
         */
        public static final int[] CardView = {
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                android.support.design.R.attr.cardBackgroundColor,
                android.support.design.R.attr.cardCornerRadius,
                android.support.design.R.attr.cardElevation,
                android.support.design.R.attr.cardMaxElevation,
                android.support.design.R.attr.cardPreventCornerOverlap,
                android.support.design.R.attr.cardUseCompatPadding,
                android.support.design.R.attr.contentPadding,
                android.support.design.R.attr.contentPaddingBottom,
                android.support.design.R.attr.contentPaddingLeft,
                android.support.design.R.attr.contentPaddingRight,
                android.support.design.R.attr.contentPaddingTop
        };

        /**
         * Private, so only the static array and index constants are used.
         */
        private CardViewStyleable() {
        }
    }

    /**
     * A single XML resource id, apk_paths, from the imported R; resources of this kind are opened
     * with Resources.getXml.
     */
    public static final class XmlIds {
        public static transient volatile IpChange $ipChange;
        public static final int apk_paths = R.xml.apk_paths;

        private XmlIds() {
        }
    }

    /**
     * Twenty-two view ids from the imported R, looked up with findViewById in the inflated
     * layouts. Names such as pb1 and tvUpdatePercent are kept as R declares them.
     */
    public static final class ViewIds {
        public static transient volatile IpChange $ipChange;
        public static final int card_view = R.id.card_view;
        public static final int close_btn = R.id.close_btn;
        public static final int downloadBar = R.id.downloadBar;
        public static final int downloadImage = R.id.downloadImage;
        public static final int downloadText = R.id.downloadText;
        public static final int image_button = R.id.image_button;
        public static final int line = R.id.line;
        public static final int message_scrollView = R.id.message_scrollView;
        public static final int pb1 = R.id.pb1;
        public static final int shape_bacground = R.id.shape_bacground;
        public static final int text_content = R.id.text_content;
        public static final int text_title = R.id.text_title;
        public static final int title_image = R.id.title_image;
        public static final int tvUpdatePercent = R.id.tvUpdatePercent;
        public static final int update_button_accept = R.id.update_button_accept;
        public static final int update_button_cancel = R.id.update_button_cancel;
        public static final int update_contentDialog = R.id.update_contentDialog;
        public static final int update_dialog_content = R.id.update_dialog_content;
        public static final int update_dialog_rootView = R.id.update_dialog_rootView;
        public static final int update_message = R.id.update_message;
        public static final int update_rootDialog = R.id.update_rootDialog;
        public static final int update_title = R.id.update_title;

        private ViewIds() {
        }
    }
}
