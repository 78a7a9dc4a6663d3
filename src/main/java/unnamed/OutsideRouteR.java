/*
 * Gives the outside-route page's layout, string, drawable and colour ids under short nested names.
 * Each one is copied from the generated R class, so the page's code can reach them through a
 * single holder.
 */
package unnamed;

/**
 * The outside-route page's resources.
 */
public final class OutsideRouteR {
    public static final class layout {
        public static final int cun_outroute_activity_outside = R.layout.cun_outroute_activity_outside;
    }

    /**
     * The texts the page shows for an init error, an exit button, an x86 device, a missing login
     * state and an illegal state.
     */
    public static final class string {
        public static final int cun_outroute_init_error_tip = R.string.cun_outroute_init_error_tip;
        public static final int cun_outroute_exit_btn = R.string.cun_outroute_exit_btn;
        public static final int cun_outroute_unsupport_x86 = R.string.cun_outroute_unsupport_x86;
        public static final int cun_outroute_none_login_state_tip = R.string.cun_outroute_none_login_state_tip;
        public static final int cun_outroute_illegal_state = R.string.cun_outroute_illegal_state;
    }

    public static final class drawable {
        public static final int toast_error = R.drawable.toast_error;
    }

    public static final class color {
        public static final int cun_uikit_statusbar_translucence_bg_mask = R.color.cun_uikit_statusbar_translucence_bg_mask;
    }
}
