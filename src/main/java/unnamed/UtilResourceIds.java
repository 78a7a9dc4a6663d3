/*
 * Gives string resource ids for the wait dialog, cancel and confirm buttons, and the byte, kilo,
 * mega and gibi size units, each copied from R into one nested class.
 */
package unnamed;

/**
 * Resource ids of the shared dialogs and toasts.
 */
public final class UtilResourceIds {

    public static final class StringResIds {
        public static final int dlg_msg_wait = R.string.dlg_msg_wait;
        public static final int dlg_btn_cancel = R.string.dlg_btn_cancel;
        public static final int ensure = R.string.ensure;
        public static final int unit_byte = R.string.unit_byte;
        public static final int unit_kilo_byte = R.string.unit_kilo_byte;
        public static final int unit_mega_byte = R.string.unit_mega_byte;
        public static final int unit_gibi_byte = R.string.unit_gibi_byte;
    }
}
