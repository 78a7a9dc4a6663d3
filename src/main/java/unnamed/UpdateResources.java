/*
 * Holds hard-coded integer resource ids for the update UI, grouped by resource kind into nested
 * constant classes, plus a CardView styleable table. No value is computed; each is a literal, so
 * it names the intended resource only while the built resource table assigns that same number.
 * Every class has a private constructor. Every int field is a static final compile-time constant,
 * which javac copies into each class that reads it, so a changed value takes effect only after
 * those readers are recompiled too.
 */
package unnamed;

/**
 * Application resource configuration file
 */
public final class UpdateResources {

    /**
     * Private, so the holder can't be instantiated from outside; only its static members are meant
     * for use.
     */
    private UpdateResources() {
        // private
    }

    /**
     * String resource ids; passing an id that the resource table lacks to Context.getString throws
     * Resources.NotFoundException.
     */
    public static final class Strings {
        private Strings() {
        }

        /**
         * Each field is read by name, never by position, so reordering declarations changes
         * nothing.
         */
        public static final int app_name = 2131689659;

        public static final int atlasdd_deploy_sucess_tip = 2131689667;

        //确定强制更新取消
        public static final int confirm_forceupdate_cancel = 2131689684;
        //确定强制更新安装提示
        public static final int confirm_forceupdate_install = 2131689685;
        //确定更新安装提示
        public static final int confirm_install_hint = 2131689686;
        /**
         * Sits right after confirm_install_hint, with the next value, but no code here depends on
         * that adjacency.
         */
        public static final int confirm_install_hint1 = 2131689687;

        public static final int dialog_message_update_newversion = 2131689747;

        public static final int dialog_title_update_progress = 2131689748;

        //对话框部分
        public static final int exit = 2131689763;
        public static final int install = 2131689805;
        //通知部分
        public static final int notice_errorupdate = 2131689833;
        //不需要更新程序
        public static final int notice_noupdate = 2131689836;
        /**
         * notice_undercapacity through notice_update_service_err take consecutive values from
         * 2131689837 to 2131689845; nothing in this class relies on that run.
         */
        public static final int notice_undercapacity = 2131689837;
        public static final int notice_update_app = 2131689838;
        public static final int notice_update_checking = 2131689839;
        public static final int notice_update_err_io = 2131689840;
        public static final int notice_update_err_md5 = 2131689841;
        public static final int notice_update_err_network = 2131689842;
        public static final int notice_update_err_nonetwork = 2131689843;
        public static final int notice_update_err_url = 2131689844;
        public static final int notice_update_service_err = 2131689845;

        public static final int updata_lephone_text = 2131690488;

        public static final int updata_shakira_text = 2131690489;

        //提示信息
        public static final int update_no_network = 2131690490;
        /**
         * Like every id in this class, this value is distinct from the others in Strings.
         */
        public static final int update_no_sdcard = 2131690491;
        public static final int update_no_sdcard_space = 2131690492;
        public static final int update_notification_downloading = 2131690493;
        public static final int update_notification_error = 2131690494;
        public static final int update_notification_fail = 2131690495;
        public static final int update_notification_finish = 2131690496;
        public static final int update_notification_start = 2131690497;
    }

    /**
     * Layout resource ids, one per inflatable layout referenced by this table.
     */
    public static final class Layouts {
        private Layouts() {
        }

        public static final int custom_update_dialog = 2131427449;
        public static final int update_coerce = 2131427780;
        public static final int update_dialog = 2131427781;
        public static final int update_notification = 2131427782;

    }

    /**
     * View ids within the layouts above; on Android, findViewById returns null for an id the
     * inflated view tree lacks.
     */
    public static final class Ids {
        private Ids() {
        }

        public static final int card_view = 2131230987;
        public static final int close_btn = 2131231015;

        public static final int downloadBar = 2131231184;
        public static final int downloadImage = 2131231185;
        public static final int downloadText = 2131231186;
        public static final int image_button = 2131231348;
        public static final int line = 2131231418;
        public static final int message_scrollView = 2131231502;
        public static final int pb1 = 2131231582;
        public static final int shape_bacground = 2131231778;
        public static final int text_content = 2131231983;
        public static final int text_title = 2131231989;

        public static final int title_image = 2131232008;
        public static final int tvUpdatePercent = 2131232109;
        /**
         * update_button_accept through update_rootDialog run in consecutive values from 2131232177
         * to 2131232184, in declaration order, apart from the cancel button's own comment line.
         */
        public static final int update_button_accept = 2131232177;
        //更新按钮部分
        public static final int update_button_cancel = 2131232178;
        public static final int update_contentDialog = 2131232179;
        public static final int update_dialog_content = 2131232180;
        public static final int update_dialog_rootView = 2131232181;
        public static final int update_message = 2131232182;
        public static final int update_rootDialog = 2131232183;
        public static final int update_title = 2131232184;
    }

    /**
     * Drawable resource ids. Unlike the other holders, this class declares its private constructor
     * after its fields, which Java allows without any change in meaning.
     */
    public static final class Drawables {
        public static final int background_transparent = 2131165334;
        public static final int bundle_bg = 2131165352;
        public static final int button = 2131165353;
        public static final int button_bg_gray = 2131165360;
        public static final int button_bg_normal = 2131165361;
        public static final int button_text_normal = 2131165371;
        public static final int cancel = 2131165377;
        public static final int checkbox = 2131165379;
        public static final int checkbox_locked = 2131165380;
        public static final int checkbox_locked_unchecked = 2131165381;
        public static final int checkbox_normal = 2131165382;
        public static final int checkbox_on = 2131165383;
        public static final int custorm_button = 2131165474;
        public static final int dialog_background = 2131165485;
        public static final int progress = 2131165721;
        public static final int progress_bg = 2131165722;
        public static final int progress_drawable = 2131165723;
        public static final int progress_horizontal_bg = 2131165724;
        public static final int shape_button_gray_dw = 2131165755;
        public static final int shape_button_gray_nm = 2131165756;
        public static final int shape_button_normal_ds = 2131165759;
        public static final int shape_button_normal_dw = 2131165760;
        public static final int shape_button_normal_gray_dw = 2131165762;
        public static final int shape_button_normal_gray_nm = 2131165763;
        public static final int shape_button_normal_nm = 2131165764;
        public static final int update_logo = 2131165947;

        /**
         * Keeps Drawables from being instantiated from outside, matching the other holders.
         */
        private Drawables() {
        }
    }

    /**
     * Dimension resource ids for the card view's inset, elevation and corner radius, kept together
     * with the card attributes below.
     */
    public static final class Dimens {
        private Dimens() {
        }

        public static final int cardview_compat_inset_shadow = 2131099793;
        public static final int cardview_default_elevation = 2131099794;
        public static final int cardview_default_radius = 2131099795;

    }

    /**
     * Color resource ids. Their declaration order doesn't follow their values, which is harmless
     * because each field is read by name.
     */
    public static final class Colors {
        private Colors() {
        }

        public static final int B_A = 2131034115;
        public static final int C_white = 2131034138;

        public static final int E_black_light_3 = 2131034147;
        public static final int F_black_light_4 = 2131034163;
        public static final int G_black_light_5 = 2131034167;
        public static final int G = 2131034165;
        public static final int H_orange_light_1 = 2131034170;

        public static final int K_black_light_6 = 2131034177;
        public static final int orange = 2131034569;
        public static final int thumbColor = 2131034689;
        public static final int transparent = 2131034702;

        public static final int T = 2131034205;
        /**
         * Two card view background colors, dark and light, sitting on adjacent values 2131034344
         * and 2131034345.
         */
        public static final int cardview_dark_background = 2131034344;

        public static final int cardview_light_background = 2131034345;
        public static final int cardview_shadow_end_color = 2131034346;
        public static final int cardview_shadow_start_color = 2131034347;
    }

    /**
     * Attribute ids. The same numbers appear again as entries 2 through 12 of
     * CardViewStyleable.CardView, so a change here needs the matching entry changed there too.
     */
    public static final class Attrs {
        private Attrs() {
        }

        public static final int cardBackgroundColor = 2130903142;
        public static final int cardCornerRadius = 2130903143;
        public static final int cardElevation = 2130903144;
        public static final int cardMaxElevation = 2130903145;
        public static final int cardPreventCornerOverlap = 2130903146;
        public static final int cardUseCompatPadding = 2130903147;

        /**
         * contentPadding starts a second run of values, 2130903213 to 2130903217, separate from
         * the card run of 2130903142 to 2130903147.
         */
        public static final int contentPadding = 2130903213;
        public static final int contentPaddingBottom = 2130903214;
        public static final int contentPaddingLeft = 2130903215;
        public static final int contentPaddingRight = 2130903216;

        public static final int contentPaddingTop = 2130903217;
    }

    /**
     * Animation resource ids, as show and hide pairs for the dialog's main part and its root.
     */
    public static final class Animations {

        private Animations() {
        }

        public static final int dialog_main_hide_amination = 2130772007;
        public static final int dialog_main_show_amination = 2130772008;
        public static final int dialog_root_hide_amin = 2130772009;
        public static final int dialog_root_show_amin = 2130772010;
    }

    /**
     * Style resource ids for the card view: a base style, a default and dark and light variants.
     */
    public static final class Styles {
        private Styles() {
        }

        public static final int Base_CardView = 2131755037;
        public static final int CardView = 2131755228;
        public static final int CardView_Dark = 2131755229;

        public static final int CardView_Light = 2131755230;
    }

    /**
     * A styleable table: the CardView array lists attribute ids, and each CardView_* int is an
     * index into it. Example: CardView_cardElevation is 4, and CardView[4] is 2130903144, equal to
     * Attrs.cardElevation.
     */
    public static final class CardViewStyleable {

        private CardViewStyleable() {
        }

        /**
         * The two android-prefixed attributes take the first slots: minWidth is index 0 (16843071)
         * and minHeight is index 1 (16843072).
         */
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * Index 8 holds 2130903213, which equals Attrs.contentPadding; the four side paddings then
         * follow at 9 to 12.
         */
        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 9;

        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;

        public static final int CardView_contentPaddingTop = 12;
        /**
         * Thirteen entries in ascending numeric order at indexes 0 to 12. Inserting an entry
         * shifts every later position, so each index constant after it must be renumbered to keep
         * pointing at the same attribute.
         */
        public static final int[] CardView = {
                16843071, 16843072, 2130903142,
                2130903143, 2130903144, 2130903145,
                2130903146, 2130903147, 2130903213,
                2130903214, 2130903215,
                2130903216, 2130903217
        };
    }
}
