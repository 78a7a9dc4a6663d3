/*
 * Answers per screen feedback settings as strings from an ini asset that is loaded on first use
 * and then kept. A key missing from the screen's own section is looked up in [default], and a key
 * missing from both reads as an empty string.
 */
package unnamed;

import org.ini4j.Ini;
import org.ini4j.Profile;

/**
 * Per screen settings of the feedback pages, from the sections of feedback_config.ini named by the
 * activity's class name; the [default] section answers for the other screens.
 */
public class FeedbackConfig {
    private static final FeedbackConfig INSTANCE = new FeedbackConfig();
    private Ini ini;

    public static FeedbackConfig getInstance() {
        return INSTANCE;
    }

    private synchronized String get(String activityClassName, String key) {
        // A failed load is logged and leaves the empty Ini in place, so the load is not tried
        // again and later lookups all fall back to empty strings.
        if (ini == null) {
            ini = new Ini();
            try {
                ini.load(AppEnv.getApplication().getAssets().open("feedback_config.ini"));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        Profile.Section section = ini.get(activityClassName);
        String value = section == null ? null : section.get(key);
        // Example: a screen whose section has no popSource gets the [default] section's popSource.
        if (value == null) {
            section = ini.get("default");
            value = section == null ? null : section.get(key);
        }
        return value == null ? "" : value;
    }

    public String getScreenShotSource(String activityClassName) {
        return get(activityClassName, "screenShotSource");
    }

    public String getPopSource(String activityClassName) {
        return get(activityClassName, "popSource");
    }

    public String getScreenFlags(String activityClassName) {
        return get(activityClassName, "screenFlags");
    }

    public String getPopFlags(String activityClassName) {
        return get(activityClassName, "popFlags");
    }
}
