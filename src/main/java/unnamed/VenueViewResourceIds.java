/*
 * Groups resource ids copied from R by resource kind, as R does: view ids, layouts, animations and
 * drawables for the venue views. Each constant is set from its same-named R field, so it always
 * matches the build's generated id. A renamed or removed resource stops this class from compiling
 * until the constant is changed too.
 */
package unnamed;

/**
 * Resource ids of the aliweex venue views (elevator, marquee, nearby).
 */
public final class VenueViewResourceIds {

    /**
     * Ids of single views, as used to find a view inside an inflated layout.
     */
    public static final class id {
        public static final int downMongolia = R.id.downMongolia;
        public static final int downText = R.id.downText;
        public static final int gridView = R.id.gridView;
        public static final int horizontalscroll = R.id.horizontalscroll;
        public static final int huichang_marquee_layout = R.id.huichang_marquee_layout;
        public static final int huichang_marquee_scroll_view = R.id.huichang_marquee_scroll_view;
        public static final int itembar = R.id.itembar;
        public static final int linear = R.id.linear;
        public static final int linear_bg = R.id.linear_bg;
        public static final int loc_icon = R.id.loc_icon;
        public static final int loc_text = R.id.loc_text;
        public static final int nearlyaround_linear = R.id.nearlyaround_linear;
        public static final int nearlyaround_title = R.id.nearlyaround_title;
        public static final int nearlyaround_title1 = R.id.nearlyaround_title1;
        public static final int pullButton = R.id.pullButton;
        public static final int pullImage = R.id.pullImage;
    }

    /**
     * Layout resources, passed to an inflater to build a view tree.
     */
    public static final class layout {
        public static final int downpop_window = R.layout.downpop_window;
        public static final int huichang_elevator_layout = R.layout.huichang_elevator_layout;
        public static final int huichang_marquee_layout = R.layout.huichang_marquee_layout;
        public static final int huichang_nearlyaround_layout = R.layout.huichang_nearlyaround_layout;
        public static final int huichang_tbelevatortext_layout = R.layout.huichang_tbelevatortext_layout;
    }

    /**
     * Animation resources, loadable with AnimationUtils.loadAnimation.
     */
    public static final class anim {
        public static final int huichang_elevator_back_rotate = R.anim.huichang_elevator_back_rotate;
        public static final int huichang_elevator_first_rotate = R.anim.huichang_elevator_first_rotate;
    }

    /**
     * Drawable resources, for images or view backgrounds.
     */
    public static final class drawable {
        public static final int huichang_elevator_pulldown = R.drawable.huichang_elevator_pulldown;
        public static final int huichang_nearlyaround_tv_bg = R.drawable.huichang_nearlyaround_tv_bg;
    }
}
