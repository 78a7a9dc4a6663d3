/*
 * Each constant copies the R value of the same name, so g.h.notify_info and R.id.notify_info hold
 * the same int. Only the name under which the code reaches a resource changes, not the resource
 * itself.
 */
package com.alibaba.cun.profile;

/**
 * The profile module's resources under their shortened names: h ids, k layouts, o strings, p styles.
 */
public final class g {

    /**
     * View ids; each value is the R.id of the same name, so renaming a view id in the layouts
     * means changing both places.
     */
    public static final class h {
        public static final int idcard_container = R.id.idcard_container;
        public static final int idcard_info = R.id.idcard_info;
        public static final int layout_button = R.id.layout_button;
        public static final int ll_profile_frag_setting = R.id.ll_profile_frag_setting;
        public static final int notify_container = R.id.notify_container;
        public static final int notify_info = R.id.notify_info;
        public static final int profile_scroll_view = R.id.profile_scroll_view;
        public static final int tv_profile_frag_setting_item = R.id.tv_profile_frag_setting_item;
        public static final int tv_profile_logout_cancel = R.id.tv_profile_logout_cancel;
        public static final int tv_profile_logout_sure = R.id.tv_profile_logout_sure;
    }

    /**
     * Layout resources, each equal to the R.layout entry of the same name.
     */
    public static final class k {
        public static final int profile_frag_setting_item = R.layout.profile_frag_setting_item;
        public static final int profile_logout_dialog = R.layout.profile_logout_dialog;
        public static final int profile_tab_fragment = R.layout.profile_tab_fragment;
    }

    /**
     * Camera status strings: checking, error, none and success, with separate click variants for
     * checking and success. Each one equals the R.string entry of the same name.
     */
    public static final class o {
        public static final int profile_camera_status_checking = R.string.profile_camera_status_checking;
        public static final int profile_camera_status_checking_click = R.string.profile_camera_status_checking_click;
        public static final int profile_camera_status_error = R.string.profile_camera_status_error;
        public static final int profile_camera_status_none = R.string.profile_camera_status_none;
        public static final int profile_camera_status_success = R.string.profile_camera_status_success;
        public static final int profile_camera_status_success_click = R.string.profile_camera_status_success_click;
    }

    /**
     * The single style alias; it equals R.style.logout_style.
     */
    public static final class p {
        public static final int logout_style = R.style.logout_style;
    }
}
