/*
 * Keeps one integer resource id in a holder class that cannot be instantiated.
 */
package unnamed;

public final class Resources2 {
    private Resources2() {
    }

    public static final class Id {
        public static final int tbrest_test = 0x7f040008;
        private Id() {
        }
    }

}
