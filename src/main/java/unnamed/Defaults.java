/*
 * Holds a shared default string in a nested class; construction always throws.
 */
package unnamed;

public final class Defaults {

    private Defaults() {
        throw new IllegalStateException("shouldn't init instance");
    }

    public static class Strings {

        public static String defaultValue = "";
    }

}
