/*
 * Mirrors the module's generated R ids in four nested classes named like R's own: drawable, id,
 * layout and string. Share code can then write ShareResources.drawable.x just as it would write
 * R.drawable.x. Each field holds exactly the int of the R entry with the same name; nothing is
 * computed or remapped. Removing or renaming a resource breaks compilation here, which keeps the
 * two lists in step.
 */
package com.taobao.cun.bundle.share;

/**
 * Resource ids of the share screens, under the names the share code uses.
 */
public final class ShareResources {

    /**
     * Image ids, usable wherever a drawable resource id is taken, such as
     * ImageView.setImageResource. The cun_share_ and share_pattern2_ prefixes split the entries
     * into two sets that sit side by side.
     */
    public static final class drawable {
        public static final int cun_share_copylink = R.drawable.cun_share_copylink;
        public static final int cun_share_dding = R.drawable.cun_share_dding;
        public static final int cun_share_qq = R.drawable.cun_share_qq;
        public static final int cun_share_qrcode = R.drawable.cun_share_qrcode;
        public static final int cun_share_save_img = R.drawable.cun_share_save_img;
        public static final int cun_share_sms = R.drawable.cun_share_sms;
        public static final int cun_share_system_more = R.drawable.cun_share_system_more;
        public static final int cun_share_wechat = R.drawable.cun_share_wechat;
        public static final int cun_share_wechat_moments = R.drawable.cun_share_wechat_moments;
        /**
         * The two wei_xin entries are separate images from cun_share_wechat and
         * cun_share_wechat_moments, even though the names are alike.
         */
        public static final int cun_share_wei_xin_moment_url = R.drawable.cun_share_wei_xin_moment_url;
        public static final int cun_share_wei_xin_url = R.drawable.cun_share_wei_xin_url;
        /**
         * The share_pattern2_ drawables start here; their names follow the share_pattern2_ strings
         * below, except save_image here against save_images there.
         */
        public static final int share_pattern2_dingtalk = R.drawable.share_pattern2_dingtalk;
        public static final int share_pattern2_qq = R.drawable.share_pattern2_qq;
        public static final int share_pattern2_save_image = R.drawable.share_pattern2_save_image;
        public static final int share_pattern2_save_text = R.drawable.share_pattern2_save_text;
        public static final int share_pattern2_sms = R.drawable.share_pattern2_sms;
        public static final int share_pattern2_wx = R.drawable.share_pattern2_wx;
        public static final int share_pattern2_wx_moment = R.drawable.share_pattern2_wx_moment;
        /**
         * The only drawable outside both prefixes.
         */
        public static final int share_title_img_default = R.drawable.share_title_img_default;
    }

    /**
     * View ids resolve only inside a layout that declares them; findViewById on a view whose
     * inflated layout lacks the id returns null. Each id must therefore be used with its own
     * layout from the layout group.
     */
    public static final class id {
        /**
         * shadow_pattern2_view and shadow_view are different ids, so a lookup by one constant
         * never finds the view that carries the other.
         */
        public static final int shadow_pattern2_view = R.id.shadow_pattern2_view;
        public static final int shadow_view = R.id.shadow_view;
        /**
         * The share_above_ ids form one set and the share_below_ ids that follow form another; the
         * names alone do not say which layout declares them.
         */
        public static final int share_above_content_layout = R.id.share_above_content_layout;
        public static final int share_above_cover_img = R.id.share_above_cover_img;
        public static final int share_above_img = R.id.share_above_img;
        public static final int share_above_subtitle_two = R.id.share_above_subtitle_two;
        public static final int share_above_text_layout = R.id.share_above_text_layout;
        public static final int share_above_title_one = R.id.share_above_title_one;
        public static final int share_above_title_two = R.id.share_above_title_two;
        public static final int share_below_extra = R.id.share_below_extra;
        public static final int share_below_hints = R.id.share_below_hints;
        public static final int share_below_qrcode = R.id.share_below_qrcode;
        public static final int share_cancel = R.id.share_cancel;
        public static final int share_code_close = R.id.share_code_close;
        public static final int share_code_save = R.id.share_code_save;
        public static final int share_content = R.id.share_content;
        public static final int share_image = R.id.share_image;
        /**
         * The share_pattern2_ ids sit together; by prefix they belong with
         * layout_share_pattern2_activity, but only the layout file itself fixes which ids it
         * contains.
         */
        public static final int share_pattern2_channel_content = R.id.share_pattern2_channel_content;
        public static final int share_pattern2_copysave_content = R.id.share_pattern2_copysave_content;
        public static final int share_pattern2_normal_content = R.id.share_pattern2_normal_content;
        public static final int share_pattern2_recycler_view = R.id.share_pattern2_recycler_view;
        public static final int share_pattern2_spread_content = R.id.share_pattern2_spread_content;
        public static final int share_pattern2_title = R.id.share_pattern2_title;
        public static final int share_recycler_view_down = R.id.share_recycler_view_down;
        public static final int share_recycler_view_up = R.id.share_recycler_view_up;
        public static final int share_save_img_close = R.id.share_save_img_close;
        public static final int share_save_img_content = R.id.share_save_img_content;
        public static final int share_save_img_save = R.id.share_save_img_save;
        /**
         * The share_spread_ ids are the largest set, from background through title; by prefix they
         * match layout_share_spread_fragment and layout_share_spread_icon_item.
         */
        public static final int share_spread_background = R.id.share_spread_background;
        public static final int share_spread_close = R.id.share_spread_close;
        public static final int share_spread_content = R.id.share_spread_content;
        public static final int share_spread_icon_card = R.id.share_spread_icon_card;
        public static final int share_spread_icon_card_icon = R.id.share_spread_icon_card_icon;
        public static final int share_spread_icon_card_text = R.id.share_spread_icon_card_text;
        public static final int share_spread_icon_layout = R.id.share_spread_icon_layout;
        public static final int share_spread_icons_background = R.id.share_spread_icons_background;
        public static final int share_spread_icons_container = R.id.share_spread_icons_container;
        public static final int share_spread_qrcode = R.id.share_spread_qrcode;
        public static final int share_spread_qrcode_desc = R.id.share_spread_qrcode_desc;
        public static final int share_spread_qrcode_desc_triangle = R.id.share_spread_qrcode_desc_triangle;
        public static final int share_spread_qrcode_hints = R.id.share_spread_qrcode_hints;
        public static final int share_spread_qrcode_layout = R.id.share_spread_qrcode_layout;
        public static final int share_spread_save = R.id.share_spread_save;
        public static final int share_spread_title = R.id.share_spread_title;
        public static final int share_text = R.id.share_text;
        /**
         * The last id, and one without a share_ prefix.
         */
        public static final int whole_content = R.id.whole_content;
    }

    /**
     * Layout ids for inflation or setContentView; the layout used decides which of the view ids
     * above can be found afterwards.
     */
    public static final class layout {
        public static final int layout_share_dl_item = R.layout.layout_share_dl_item;
        public static final int layout_share_entry_activity = R.layout.layout_share_entry_activity;
        public static final int layout_share_img_activity = R.layout.layout_share_img_activity;
        /**
         * layout_share_item, layout_share_dl_item and layout_share_sl_item are three different
         * item layouts; passing the wrong one inflates views that lack the ids the caller looks
         * up.
         */
        public static final int layout_share_item = R.layout.layout_share_item;
        public static final int layout_share_normal_fragment = R.layout.layout_share_normal_fragment;
        public static final int layout_share_pattern2_activity = R.layout.layout_share_pattern2_activity;
        public static final int layout_share_qrcode_activity = R.layout.layout_share_qrcode_activity;
        public static final int layout_share_sl_item = R.layout.layout_share_sl_item;
        public static final int layout_share_spread_fragment = R.layout.layout_share_spread_fragment;
        public static final int layout_share_spread_icon_item = R.layout.layout_share_spread_icon_item;
    }

    /**
     * String ids for Context.getString and similar calls; since each value comes straight from R,
     * every id here names a resource that exists at build time.
     */
    public static final class string {
        /**
         * Four activity_share_tips variants: the base one and three with suffixes as they stand;
         * which one is shown is chosen by the calling code.
         */
        public static final int activity_share_tips = R.string.activity_share_tips;
        public static final int activity_share_tips_cunpartner = R.string.activity_share_tips_cunpartner;
        public static final int activity_share_tips_cunsuperb = R.string.activity_share_tips_cunsuperb;
        public static final int activity_share_tips_cuntaocrm = R.string.activity_share_tips_cuntaocrm;
        public static final int copy_success = R.string.copy_success;
        /**
         * The cun_share_option_ strings are labels by name; they sit beside the cun_share_
         * drawables, though some names differ, for example qq_friend here.
         */
        public static final int cun_share_option_copy_link = R.string.cun_share_option_copy_link;
        public static final int cun_share_option_copy_tao_password = R.string.cun_share_option_copy_tao_password;
        public static final int cun_share_option_dding_friend = R.string.cun_share_option_dding_friend;
        public static final int cun_share_option_qq = R.string.cun_share_option_qq;
        public static final int cun_share_option_qq_friend = R.string.cun_share_option_qq_friend;
        public static final int cun_share_option_qrcode = R.string.cun_share_option_qrcode;
        public static final int cun_share_option_save_img = R.string.cun_share_option_save_img;
        public static final int cun_share_option_sms = R.string.cun_share_option_sms;
        public static final int cun_share_option_wechat_friend = R.string.cun_share_option_wechat_friend;
        public static final int cun_share_option_wechat_moments = R.string.cun_share_option_wechat_moments;
        public static final int cun_share_option_wx_moment_share_url = R.string.cun_share_option_wx_moment_share_url;
        public static final int cun_share_option_wx_share_url = R.string.cun_share_option_wx_share_url;
        public static final int cun_share_system_more = R.string.cun_share_system_more;
        /**
         * The not_installed and not_support entries are message ids only; the checks that decide
         * when to show them are made by the calling code.
         */
        public static final int dding_not_installed_error = R.string.dding_not_installed_error;
        public static final int dding_not_support_error = R.string.dding_not_support_error;
        public static final int qq_not_installed_error = R.string.qq_not_installed_error;
        public static final int share_click_share = R.string.share_click_share;
        public static final int share_click_share_copy_short_url = R.string.share_click_share_copy_short_url;
        public static final int share_network_error = R.string.share_network_error;
        /**
         * The share_pattern2_ strings, next to the share_pattern2_ drawables above.
         */
        public static final int share_pattern2_dingtalk = R.string.share_pattern2_dingtalk;
        public static final int share_pattern2_qq = R.string.share_pattern2_qq;
        public static final int share_pattern2_save_images = R.string.share_pattern2_save_images;
        public static final int share_pattern2_save_text = R.string.share_pattern2_save_text;
        public static final int share_pattern2_sms = R.string.share_pattern2_sms;
        public static final int share_pattern2_wx = R.string.share_pattern2_wx;
        public static final int share_pattern2_wx_moment = R.string.share_pattern2_wx_moment;
        public static final int share_save_success = R.string.share_save_success;
        /**
         * The last string; every entry in this group keeps the exact name of its R field.
         */
        public static final int wechat_not_installed_error = R.string.wechat_not_installed_error;
    }
}
