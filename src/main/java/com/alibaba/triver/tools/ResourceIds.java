/*
 * Each constant copies the entry of the same name from this package's generated R class, grouped
 * as layouts, drawables and view ids. The values are whatever the resource build assigns, so they
 * can change from build to build and should not be stored or compared across builds. Adding a
 * resource means adding it to the matching nested class by hand, since nothing here generates
 * these lists.
 */
package com.alibaba.triver.tools;

/**
 * The analyzer's resource ids, by kind.
 */
public final class ResourceIds {
    /**
     * Layout ids, each copied from R.layout; the fields take their values when this nested class
     * is first loaded.
     */
    public static final class LayoutRes2 {
        public static final int fragment_app_info = R.layout.fragment_app_info;
        public static final int triver_analyzer_start_child_item = R.layout.triver_analyzer_start_child_item;
        public static final int triver_analyzer_start_group_item = R.layout.triver_analyzer_start_group_item;
        public static final int triver_api_analyzer_group_item = R.layout.triver_api_analyzer_group_item;
        public static final int triver_api_analyzer_item = R.layout.triver_api_analyzer_item;
        public static final int triver_env_floatball = R.layout.triver_env_floatball;
        public static final int triver_fragment_api_call = R.layout.triver_fragment_api_call;
        public static final int triver_fragment_app_launch = R.layout.triver_fragment_app_launch;
        public static final int triver_fragment_logcat_viewer = R.layout.triver_fragment_logcat_viewer;
    }

    /**
     * Drawable ids copied from R.drawable, including the fold and unfold pair and the float ball's
     * animation drawable.
     */
    public static final class DrawableRes2 {
        public static final int triver_fail_icon = R.drawable.triver_fail_icon;
        public static final int triver_float_ball_anim = R.drawable.triver_float_ball_anim;
        public static final int triver_normal_icon = R.drawable.triver_normal_icon;
        public static final int triver_success_icon = R.drawable.triver_success_icon;
        public static final int triver_tools_fold = R.drawable.triver_tools_fold;
        public static final int triver_tools_unfold = R.drawable.triver_tools_unfold;
    }

    /**
     * View ids copied from R.id, as looked up in the analyzer's layouts above; an id missing from
     * R stops this class from compiling.
     */
    public static final class Ids {
        public static final int appInfoStrategy = R.id.appInfoStrategy;
        public static final int appXStrategy = R.id.appXStrategy;
        public static final int bottom_line = R.id.bottom_line;
        public static final int collapseActionView = R.id.collapseActionView;
        public static final int content = R.id.content;
        public static final int deployversion = R.id.deployversion;
        public static final int desc = R.id.desc;
        public static final int developversion = R.id.developversion;
        public static final int env_floatball = R.id.env_floatball;
        public static final int expanded_list = R.id.expanded_list;
        /**
         * This is the view id whose resource name is "id", copied like the others.
         */
        public static final int id = R.id.id;
        public static final int isGrey = R.id.isGrey;
        public static final int isLogin = R.id.isLogin;
        public static final int line = R.id.line;
        public static final int log_view = R.id.log_view;
        public static final int name = R.id.name;
        public static final int packageVersion = R.id.packageVersion;
        public static final int pluginInfo = R.id.pluginInfo;
        public static final int recyclerview = R.id.recyclerview;
        public static final int remove_cache = R.id.remove_cache;
        public static final int result = R.id.result;
        public static final int status = R.id.status;
        public static final int sub_content = R.id.sub_content;
        public static final int templateinfo = R.id.templateinfo;
        public static final int top_line = R.id.top_line;
    }
}
