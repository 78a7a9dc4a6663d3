package unnamed;

/**
 * Trace names of the outside-route page, from the bundle's params.
 */
public class OutsideRouteTrace {
    public static class Page {
        /**
         * These are static and null until the bundle's params set them.
         */
        public static String name;
        public static String spm;
    }
}
