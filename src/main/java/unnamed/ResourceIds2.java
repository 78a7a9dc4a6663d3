package unnamed;

/**
 * Resource ids of the shared dialog texts, taken from this package's generated R.
 */
public final class ResourceIds2 {

    private ResourceIds2() {
    }

    public static final class StringResIds {
        public static final int dlg_msg_wait = R.string.dlg_msg_wait;
        public static final int dlg_btn_cancel = R.string.dlg_btn_cancel;
        public static final int ensure = R.string.ensure;
    }
}
