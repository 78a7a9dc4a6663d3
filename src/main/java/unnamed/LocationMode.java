package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so these values exist just for lint checks and plain int constants at
 * runtime.
 */
@Retention(RetentionPolicy.SOURCE)
/**
 * different work modes.
 */
public @interface LocationMode {
    /**
     * low power consumption
     */
    int MODE_BATTERY_SAVING = 2;
    /**
     * high accuracy
     */
    int MODE_HIGH_ACCURACY = 1;
    /**
     * device sensors only
     */
    int MODE_DEVICE_SENSORS = 3;
}
