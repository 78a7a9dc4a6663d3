/*
 * Holds the Android resource ids this module uses, as hard-coded int constants grouped by resource
 * kind in nested holder classes, plus the RangeBar styleable array whose offset constants say
 * where each attribute's value sits in a TypedArray. Nothing here looks ids up at runtime, so each
 * value must equal the id the app build gives that resource. Because every field is a compile-time
 * constant, callers keep their own copy of the number and must be recompiled when one changes.
 */
package com.alibaba.triver.embed.video;

/**
 * 项目资源文件引用映射类
 */
public final class ResourceIds {

    /**
     * The private constructor means the class is never instantiated; it only groups the nested
     * holders, and each holder repeats the same pattern.
     */
    private ResourceIds() {
    }


    /**
     * String values.
     */
    public static final class StringResources {

        private StringResources() {
        }

        /**
         * String resource ids: they must be resolved through a Context or Resources getter, since
         * the int itself is not the text.
         */
        public static final int app_name = 2131689659;

        public static final int replay = 2131689935;

        public static final int video_loading_faild = 2131690521;

        public static final int no_url = 2131689830;

        /**
         * Three adjacent ids, tips_not_wifi 2131689988 and its _cancel and _confirm companions at
         * +1 and +2; each is resolved separately.
         */
        public static final int tips_not_wifi = 2131689988;
        public static final int tips_not_wifi_cancel = 2131689989;
        public static final int tips_not_wifi_confirm = 2131689990;

        /**
         * Fields here are independent constants, so their declaration order does not matter,
         * unlike the order in the styleable array further down.
         */
        public static final int click_to_restart = 2131689681;

    }

    /**
     * 自定义属性
     */
    public static final class AttrResources {

        private AttrResources() {
        }

        /**
         * Each attr id here must appear, with the same value, in RangeBarStyleable.RangeBar;
         * changing one without the other makes the view read the wrong attribute or none.
         */
        public static final int barWeight = 2130903103;
        public static final int connectingLineColor = 2130903204;
        public static final int connectingLineWeight = 2130903205;
        public static final int editBarColor = 2130903321;
        public static final int thumbColorNormal = 2130903735;
        public static final int thumbColorPressed = 2130903736;
        public static final int thumbImageNormal = 2130903737;
        public static final int thumbImagePressed = 2130903738;
        public static final int thumbRadius = 2130903739;
        public static final int tickCount = 2130903743;
        public static final int tickHeight = 2130903744;

    }

    /**
     * RangeBar 的 styleable 属性及其下标
     */
    public static final class RangeBarStyleable {

        /**
         * The array keeps its ids in ascending order, which obtainStyledAttributes expects for the
         * attribute ids it receives, so a new attribute must go in at its sorted position.
         */
        private RangeBarStyleable() {
        }

        /**
         * Attributes that can be used with a RangeBar, see {@link AttrResources}.
         */
        public static final int[] RangeBar  =
            {2130903103, 2130903204, 2130903205, 2130903321, 2130903735, 2130903736,
                2130903737, 2130903738, 2130903739, 2130903743, 2130903744};

        /**
         * Offsets of each attribute's value in the {@link #RangeBar} array.
         */
        public static final int RangeBar_barWeight = 0;
        /**
         * Offsets follow the array order: RangeBar_connectingLineColor is 1 because RangeBar[1]
         * holds AttrResources.connectingLineColor, and likewise thumbRadius sits at 8 and
         * tickHeight at 10.
         */
        public static final int RangeBar_connectingLineColor = 1;
        public static final int RangeBar_connectingLineWeight = 2;
        public static final int RangeBar_editBarColor = 3;
        public static final int RangeBar_thumbColorNormal = 4;
        public static final int RangeBar_thumbColorPressed = 5;
        public static final int RangeBar_thumbImageNormal = 6;
        public static final int RangeBar_thumbImagePressed = 7;
        /**
         * An added attribute whose id falls between thumbRadius and tickCount would take offset 9,
         * so tickCount and tickHeight would move to 10 and 11 together with the array.
         */
        public static final int RangeBar_thumbRadius = 8;
        public static final int RangeBar_tickCount = 9;
        /**
         * The last offset, 10, is the array length minus one; the array has 11 entries, one per
         * AttrResources field.
         */
        public static final int RangeBar_tickHeight = 10;

    }

    /**
     * layout
     */
    public static final class LayoutResources {

        /**
         * Layout ids are what an inflater or setContentView receives; each constant names a whole
         * layout, not a view inside it.
         */
        private LayoutResources() {
        }

        public static final int triver_activity_edit_video = 2131427690;

        public static final int triver_activity_main_mini_app = 2131427692;

        public static final int triver_activity_select_video = 2131427693;

        public static final int triver_activity_video = 2131427695;

        public static final int triver_gridview_item = 2131427717;

        public static final int triver_item_per_image = 2131427718;

        public static final int triver_jz_dialog_brightness = 2131427719;

        public static final int triver_jz_dialog_progress = 2131427720;

        public static final int triver_jz_dialog_volume = 2131427721;

        public static final int triver_jz_layout_clarity = 2131427722;

        public static final int triver_jz_layout_clarity_item = 2131427723;

        public static final int triver_jz_layout_standard = 2131427724;

        public static final int triver_jz_layout_standard_mp3 = 2131427725;

        /**
         * This layout name lacks the jz_ part its neighbouring standard layouts have; it is a
         * separate id, not an alias of triver_jz_layout_standard.
         */
        public static final int triver_layout_standard_fresco = 2131427726;

        public static final int triver_layout_standard_with_share_button = 2131427727;

        public static final int triver_now_media_controller = 2131427734;

    }

    /**
     * drawable资源
     */
    public static final class DrawableResources {

        /**
         * Image ids are split between this holder and IconResources, and the two sets share no
         * values, so an id must be taken from the holder that declares it.
         */
        private DrawableResources() {
        }

        public static final int jz_bottom_bg = 2131165556;

        public static final int jz_bottom_progress = 2131165557;

        public static final int jz_bottom_seek_progress = 2131165558;

        public static final int jz_bottom_seek_thumb = 2131165559;

        public static final int jz_clarity_popwindow_bg = 2131165560;

        public static final int jz_click_back_selector = 2131165561;

        public static final int jz_click_back_tiny_selector = 2131165562;

        public static final int jz_click_pause_selector = 2131165563;

        public static final int jz_click_play_selector = 2131165564;

        public static final int jz_click_replay_selector = 2131165565;

        public static final int jz_dialog_progress = 2131165566;

        public static final int jz_dialog_progress_bg = 2131165567;

        public static final int jz_loading = 2131165568;

        public static final int jz_seek_thumb_normal = 2131165569;

        public static final int jz_seek_thumb_pressed = 2131165570;

        public static final int jz_title_bg = 2131165571;

        public static final int retry_bg = 2131165747;

        public static final int seekbar = 2131165751;

        /**
         * seekbar_thumb here and IconResources.seekbar_thumb_normal or seekbar_thumb_pressed are
         * different ids, so swapping one for another changes which image loads.
         */
        public static final int seekbar_thumb = 2131165752;

        public static final int share_selector = 2131165787;

    }




    /**
     * icon资源
     */
    public static final class IconResources {

        /**
         * Icon ids are declared out of numeric order, e.g. handle_left 2131558410 comes before
         * control_pause 2131558408; for standalone constants that order has no effect.
         */
        private IconResources() {
        }

        /**
         * 左侧拉动图标
         */
        public static final int handle_left = 2131558410;

        /**
         * 控制暂停按钮图标
         */
        public static final int control_pause = 2131558408;

        /**
         * 控制播放按钮图标
         */
        public static final int control_play = 2131558409;

        public static final int seek_bkg = 2131558434;

        /**
         * 控制滑块图标
         */
        public static final int
            seekbar_thumb_pressed = 2131558436;
        /**
         * 控制滑块图标
         */
        public static final int
            seekbar_thumb_normal = 2131558435;

        /**
         * share normal
         */
        public static final int share_normal = 2131558437;

        /**
         * share pressed
         */
        public static final int share_pressed = 2131558438;

        /**
         * mini video close
         */
        public static final int mini_video_close = 2131558431;

        /**
         * jz_enlarge and jz_shrink are two distinct ids; which one a view shows is decided by the
         * code that sets it, not here.
         */
        public static final int jz_enlarge = 2131558421;
        public static final int jz_shrink = 2131558430;
        /**
         * 开启录像按钮图标
         */
        public static final int recordvideo_start = 2131558432;
        /**
         * 停止录像按钮图标
         */
        public static final int recordvideo_stop = 2131558433;
        /**
         * Each normal/pressed pair, e.g. jz_play_normal 2131558426 and jz_play_pressed 2131558427,
         * is two separate ids, so switching between them must be done by whoever loads them.
         */
        public static final int jz_back_normal = 2131558414;
        public static final int jz_back_pressed = 2131558415;
        public static final int jz_back_tiny_normal = 2131558416;
        public static final int jz_back_tiny_pressed = 2131558417;
        public static final int jz_loading_bg = 2131558423;
        public static final int jz_pause_normal = 2131558424;
        public static final int jz_pause_pressed = 2131558425;
        public static final int jz_play_normal = 2131558426;
        public static final int jz_play_pressed = 2131558427;
        public static final int jz_restart_normal = 2131558428;
        public static final int jz_restart_pressed = 2131558429;
        public static final int jz_brightness_video = 2131558419;
        public static final int jz_forward_icon = 2131558422;
        public static final int jz_backward_icon = 2131558418;
        public static final int jz_add_volume = 2131558413;
        public static final int jz_close_volume = 2131558420;
    }

    /**
     * dimen资源
     */
    public static final class DimenResources {

        /**
         * Dimension ids hold sizes; reading them through Resources yields a value scaled for the
         * current screen density rather than this int.
         */
        private DimenResources() {
        }

        public static final int
            activity_horizontal_margin = 2131099727;
        public static final int
            activity_vertical_margin = 2131099729;

        public static final int jz_start_button_w_h_fullscreen = 2131099885;
        public static final int jz_start_button_w_h_normal = 2131099886;

    }

    /**
     * 控件id
     */
    public static final class IdResources {
        /**
         * View ids for findViewById; no two trv_ constants in this holder share a value.
         */
        private IdResources() {
        }

        /**
         * recordView
         */
        public static final int trv_record_surfaceView = 2131232074;

        /**
         * 返回按钮
         */
        public static final int trv_back = 2131232045;
        public static final int trv_back_tiny = 2131232046;
        public static final int trv_battery_time_layout = 2131232047;
        public static final int trv_bottom_play_button = 2131232048;
        public static final int trv_bottom_progress = 2131232049;
        /**
         * 重放
         */
        public static final int trv_replay_text = 2131232077;
        /**
         * 分享
         */
        public static final int trv_share = 2131232081;
        /**
         * GridView R.id
         */
        public static final int trv_gridview = 2131232062;
        public static final int trv_recyclerview = 2131232076;
        public static final int trv_img = 2131232063;
        public static final int trv_record_time = 2131232075;
        /**
         * 录像/停止按钮
         */
        public static final int trv_record_control = 2131232072;
        /**
         * MediaController
         */
        public static final int trv_mediaController_progress = 2131232068;
        /**
         * 全屏
         */
        public static final int trv_fullscreen = 2131232061;
        public static final int trv_duration_image_tip = 2131232057;
        public static final int trv_loading = 2131232067;
        public static final int trv_start_layout = 2131232083;
        /**
         * bottom layout
         */
        public static final int trv_layout_bottom = 2131232065;
        /**
         * top layout
         */
        public static final int trv_layout_top = 2131232066;
        public static final int trv_bottom_seek_progress = 2131232051;
        /**
         * 暂停
         */
        public static final int trv_pause = 2131232069;
        public static final int trv_retry_btn = 2131232078;
        public static final int trv_retry_layout = 2131232079;
        /**
         * 快进
         */
        public static final int trv_ffwd = 2131232059;

        /**
         * 标题
         */
        public static final int trv_title = 2131232089;

        public static final int trv_tiv_close = 2131232090;

        /**
         * tv_brightness
         */
        public static final int trv_tv_brightness = 2131232092;

        /**
         * current
         */
        public static final int trv_tv_current = 2131232093;

        /**
         * tv_duration
         */
        public static final int trv_tv_duration = 2131232094;

        /**
         * tv_volume
         */
        public static final int trv_tv_volume = 2131232095;
        /**
         * Constants in this holder follow no numeric or alphabetic order, so a name is best found
         * by search rather than by position.
         */
        public static final int trv_time = 2131232087;
        public static final int trv_duration_progressbar = 2131232058;
        public static final int trv_brightness_progressbar = 2131232052;
        public static final int trv_current = 2131232056;
        public static final int trv_total = 2131232091;
        /**
         * RangeBar控件
         */
        public static final int trv_rangeBar = 2131232071;
        public static final int trv_video_quality_wrapper_area = 2131232099;
        public static final int trv_video_current_time = 2131232097;
        /**
         * 音量
         */
        public static final int trv_volume_image_tip = 2131232100;
        public static final int trv_volume_progressbar = 2131232101;
        public static final int trv_start = 2131232082;
        public static final int trv_time_current = 2131232088;
        /**
         * surface Container
         */
        public static final int trv_surface_container = 2131232084;

        public static final int trv_rew = 2131232080;
        public static final int trv_progress = 2131232070;
        public static final int trv_text = 2131232085;
        public static final int trv_thumb = 2131232086;
        public static final int trv_fram = 2131232060;
        public static final int trv_uVideoView = 2131232096;

        /**
         * clarity
         */
        public static final int trv_clarity = 2131232055;

        public static final int trv_video_item = 2131232098;

        /**
         * 静音按钮
         */
        public static final int trv_iv_mute = 2131232064;

        public static final int trv_record_pause = 2131232073;
        public static final int trv_button2 = 2131232054;

        /**
         * 底部加载进度
         */
        public static final int trv_bottom_progressbar = 2131232050;

        /**
         * 全屏播放识别码
         */
        public static final int jz_fullscreen_id = 2131231395;

        /**
         * 小窗口播放识别码
         */
        public static final int jz_tiny_id = 2131231396;

        /**
         * 裁剪视频按钮
         */
        public static final int trv_bt_cut_video = 2131232053;

        public static final int jz_video2 = 2131231398;

        /**
         * start_layout and trv_start_layout are different ids (2131231904 and 2131232083), so a
         * view found by one is not found by the other.
         */
        public static final int start_layout = 2131231904;

    }

    /**
     * 颜色资源
     */
    public static final class ColorResources {

        /**
         * Color ids must be resolved to a color value before drawing; passing one straight to a
         * setter that takes a color int would use the id number as the color.
         */
        private ColorResources() {
        }

        public static final int mini_app_color = 2131034536;

        public static final int mini_app_red_color = 2131034537;

        public static final int mini_app_white_color = 2131034538;

        public static final int windmill_A_orange = 2131034746;
    }

    /**
     * 样式资源
     */
    public static final class StyleResources {

        /**
         * Style ids go where a style or theme resource is expected, not where a color, drawable or
         * layout id is.
         */
        private StyleResources() {
        }

        /**
         * Widget_SeekBar_Normal is a style id and DrawableResources.seekbar a drawable id; they
         * are not interchangeable even though both name the seekbar.
         */
        public static final int Widget_SeekBar_Normal = 2131755619;

        public static final int jz_popup_toast_anim = 2131755654;

        public static final int jz_style_dialog_progress = 2131755655;

    }
}
