/*
 * Republishes the module's R values for the common dialog's two styles, its layout and six of its
 * view ids, grouped in nested classes. Callers can then write DialogResources.id and the like
 * instead of R. Each field holds the R value of the same name.
 */
package unnamed;

/**
 * Resources of the app's common dialog.
 */
public final class DialogResources {

    public static final class style {
        public static final int home_goods_dialog_style = R.style.home_goods_dialog_style;
        public static final int pop_window_anim_style = R.style.pop_window_anim_style;
    }

    public static final class layout {
        public static final int cun_partner_simple_dialog = R.layout.cun_partner_simple_dialog;
    }

    public static final class id {
        public static final int cun_simple_dialog__container = R.id.cun_simple_dialog__container;
        public static final int cun_simple_dialog_tv_title = R.id.cun_simple_dialog_tv_title;
        public static final int cun_simple_dialog_dialog_img = R.id.cun_simple_dialog_dialog_img;
        public static final int cun_simple_dialog_tv_content = R.id.cun_simple_dialog_tv_content;
        public static final int cun_simple_dialog_tv_button_left = R.id.cun_simple_dialog_tv_button_left;
        public static final int cun_simple_dialog_tv_button_right = R.id.cun_simple_dialog_tv_button_right;
    }
}
