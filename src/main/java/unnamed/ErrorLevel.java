package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * the levels of errors
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ErrorLevel {
    /**
     * LEVEL INFO
     */
    int LEVEL_INFO = 0;

    /**
     * LEVEL WARN
     */
    int LEVEL_WARN = 1;

    /**
     * LEVEL ERROR
     */
    int LEVEL_ERROR = 2;
}
