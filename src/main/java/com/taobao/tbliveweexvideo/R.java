package com.taobao.tbliveweexvideo;

public final class R {
    private R() {
    }


    public static final class string {
        public static final int app_name = 2131689659;
        public static final int avsdk_defaulttime = 2131689668;
        public static final int avsdk_mobile_network_hint = 2131689669;
        public static final int avsdk_status_error_hang = 2131689670;

        private string() {
        }
    }


    public static final class layout {
        public static final int avsdk_video_bottom_controller = 2131427402;

        private layout() {
        }
    }

    public static final class id {
        public static final int video_controller_current_time = 2131232194;
        public static final int video_controller_fullscreen = 2131232195;
        public static final int video_controller_layout = 2131232196;
        public static final int video_controller_play_btn = 2131232197;
        public static final int video_controller_play_layout = 2131232198;
        public static final int video_controller_seekBar = 2131232200;
        public static final int video_controller_total_time = 2131232201;

        private id() {
        }
    }

    public static final class drawable {
        public static final int avsdk_custom_seekbar = 2131165324;
        public static final int avsdk_video_btn_pause = 2131165326;
        public static final int avsdk_video_btn_start = 2131165327;
        public static final int avsdk_video_fullscreen = 2131165328;
        public static final int avsdk_video_play_bg = 2131165329;
        public static final int avsdk_video_progress_thumb = 2131165330;
        public static final int avsdk_video_unfullscreen = 2131165331;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099727;
        public static final int activity_vertical_margin = 2131099729;

        private dimen() {
        }
    }

    public static final class color {
        public static final int avsdk_progress = 2131034292;
        public static final int avsdk_white_a = 2131034294;
        public static final int avsdk_white_b = 2131034295;
        public static final int colorAccent = 2131034352;
        public static final int colorPrimary = 2131034353;
        public static final int colorPrimaryDark = 2131034354;

        private color() {
        }
    }
}
