package unnamed;

/**
 * Resources of the scan screens.
 */
public final class Resources {

    public static final class layout {
        public static final int antifake_progress_bar = R.layout.antifake_progress_bar;
        public static final int antifake_flower = R.layout.antifake_flower;
    }

    public static final class anim {
        public static final int anim_appear = R.anim.anim_appear;
        public static final int anim_disappear = R.anim.anim_disappear;
        public static final int anim_in = R.anim.anim_in;
        public static final int ration = R.anim.ration;
    }

    public static final class drawable {
        public static final int checking_if = R.drawable.checking_if;
        public static final int checking_right = R.drawable.checking_right;
        public static final int checking_wrong = R.drawable.checking_wrong;
        public static final int clip_if = R.drawable.clip_if;
        public static final int clip_right = R.drawable.clip_right;
    }

    public static final class id {
        public static final int checkImageView = R.id.checkImageView;
        public static final int checkImageViewTop = R.id.checkImageViewTop;
        public static final int close_btn = R.id.close_btn;
        public static final int flowerresult = R.id.flowerresult;
        public static final int flowerwebview = R.id.flowerwebview;
        public static final int jiance = R.id.jiance;
        public static final int kakalib_button_nav_left = R.id.kakalib_button_nav_left;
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

    public static final class string {
        public static final int scancode_antifake_tips_fake_line1 = R.string.scancode_antifake_tips_fake_line1;
        public static final int scancode_antifake_tips_fake_line2 = R.string.scancode_antifake_tips_fake_line2;
        public static final int scancode_antifake_tips_fake_line3 = R.string.scancode_antifake_tips_fake_line3;
    }
}
