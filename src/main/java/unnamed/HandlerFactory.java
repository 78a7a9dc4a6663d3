package unnamed;

/**
 * Makes an instance of a registered handler class; null when there is no class or it cannot be made.
 */
public class HandlerFactory {

    /**
     * Null for a null class and for any class that cannot be made.
     */
    public static Object create(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        try {
            // Any exception, such as a missing public no-argument constructor, is logged and gives
            // null.
            return cls.newInstance();
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }
}
