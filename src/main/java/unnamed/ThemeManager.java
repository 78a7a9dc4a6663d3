package unnamed;

import android.support.annotation.NonNull;

/**
 * Holds the app's theme, set once at start; until then the builder's default colours apply.
 */
public class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();

    private ThemeConfig config;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public void setConfig(@NonNull ThemeConfig config) {
        this.config = config;
    }

    @NonNull
    public ThemeConfig getCurTheme() {
        if (config == null) {
            // Built once from the builder's defaults and kept; a later setConfig replaces it.
            config = new ThemeConfig.Builder().build();
        }
        return config;
    }

    @NonNull
    public ThemeConfig getCurrentTheme() {
        // The same theme as getCurTheme.
        return getCurTheme();
    }
}
