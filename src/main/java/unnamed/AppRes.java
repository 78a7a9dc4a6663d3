/*
 * Exposes the app name string resource id through a holder class that cannot be instantiated.
 */
package unnamed;

public final class AppRes {

    private AppRes() {
    }

    public static final class StringRes2 {
        private StringRes2() {
        }

        public static final int app_name = R.string.app_name;
    }
}
