package unnamed;

/**
 * The message APIs of this app; MessageActivator picks them at start by app name and account type.
 */
public class MessageApiConfig {
    /**
     * Static and mutable, and null until assigned. readApi is the API that clearUnread sends to.
     */
    public static String viewApi;
    public static String listApi;
    public static String detailApi;
    public static String readApi;
    /** Empty when the app has no unread-count API. */
    public static String unreadCountApi;
}
