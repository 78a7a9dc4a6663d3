package unnamed;

/**
 * Resources of the scan screens.
 */
public final class Resources {

    public static final class layout {
        public static final int antifake_progress_bar = R.layout.antifake_progress_bar;
    }
}
