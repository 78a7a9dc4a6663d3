/*
 * Holds fixed string keys in one place so callers share a single spelling of each; the values are
 * plain strings with no behaviour attached.
 */
package unnamed;

public class UpdateMessageKeys {
    public static final String ALL_CENTER = "update_center_all";
    public static final String ACCS_CENTER = "update_center_accs";
    public static final String MTOP_CENTER = "update_center_mtop";
    /**
     * Receiver and dispatch keys come in pairs for the accs and mtop channels, and only the center
     * keys share the update_center_ prefix.
     */
    public static final String ACCS_RECEIVER = "accs_message_receiver";
    public static final String MTOP_RECEIVER = "mtop_message_receiver";
    public static final String ACCS_DISPATCH = "dispatch_message";
    public static final String MTOP_DISPATCH = "mtop_dispatch_message";

    public static final String DYNAMIC_SUCCESS = "update_dynamic_success";
    public static final String DEXPATCH_SUCCESS = "update_dexpatch_success";
    
    public static final String DISPATCH_DEXPATCH = "update_dispatch_dexpatch";
    public static final String DISPATCH_DYNAMIC = "update_dispatch_dynamic";
}
