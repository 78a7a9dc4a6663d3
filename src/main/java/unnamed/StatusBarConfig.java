/*
 * A plain holder of eight bar settings, filled through its Builder; fields left unset stay 0 or
 * false.
 */
package unnamed;

/**
 * How a page shows its status and navigation bars: mode, style, whether shown and whether the page
 * draws under them.
 */
public class StatusBarConfig {
    /**
     * The int fields carry no fixed range here; any int is stored as given.
     */
    public int statusMode;
    public int statusStyle;
    public boolean statusEnabled;
    public boolean statusOverlay;
    public int navigationMode;
    public int navigationStyle;
    public boolean navigationEnabled;
    public boolean navigationOverlay;

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it, so repeated build calls
         * return the same object and setters called after build still change it.
         */
        private final StatusBarConfig config = new StatusBarConfig();

        public Builder setStatusMode(int mode) {
            config.statusMode = mode;
            return this;
        }

        public Builder setStatusStyle(int style) {
            config.statusStyle = style;
            return this;
        }

        public Builder setStatusEnabled(boolean enabled) {
            config.statusEnabled = enabled;
            return this;
        }

        public Builder setStatusOverlay(boolean overlay) {
            config.statusOverlay = overlay;
            return this;
        }

        public Builder setNavigationMode(int mode) {
            config.navigationMode = mode;
            return this;
        }

        public Builder setNavigationStyle(int style) {
            config.navigationStyle = style;
            return this;
        }

        public Builder setNavigationEnabled(boolean enabled) {
            config.navigationEnabled = enabled;
            return this;
        }

        public Builder setNavigationOverlay(boolean overlay) {
            config.navigationOverlay = overlay;
            return this;
        }

        /**
         * No copy or check is made; a builder with no setter called yields all fields at 0 or
         * false.
         */
        public StatusBarConfig build() {
            return config;
        }
    }
}
