package unnamed;

/**
 * The ids the UI kit's banner knows its pager and indicator by.
 */
public final class UikitR {
    /**
     * These follow R.id, so they always match the ids the build generates.
     */
    public static final class id {
        public static final int viewpager = R.id.viewpager;
        public static final int indicator = R.id.indicator;
    }
}
