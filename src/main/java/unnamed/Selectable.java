package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The four state constants run from 0 to 3 and are used as indexes into the title array.
 */
public interface Selectable {

    /** none state */
    int STATE_IDLE = 0;
    /** on loading state */
    int STATE_LOADING = 1;
    /** on end state */
    int STATE_END = 2;
    /** on error state */
    int STATE_ERROR = 3;

    void select(@StateDef int index);

    int getSelectedIndex();

    /**
     * Source retention only, so the annotation marks intent and is dropped from the compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StateDef {}
}
