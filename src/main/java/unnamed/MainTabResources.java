/*
 * Copies the host's layout and view ids out of R into constants, grouped the way R groups them.
 */
package unnamed;

/**
 * Resources of the ini tab host.
 */
public final class MainTabResources {

    public static final class layout {
        public static final int main_tab_activity = R.layout.main_tab_activity;
    }

    public static final class id {
        public static final int main_radio = R.id.main_radio;
        public static final int main_tab_navigation_content = R.id.main_tab_navigation_content;
    }
}
