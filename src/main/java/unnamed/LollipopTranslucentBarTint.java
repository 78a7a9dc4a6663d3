package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Transparent status bar over a translucent navigation bar with the content fitted between them: the
 * margin variant's bars, with the content kept clear of both.
 */
public class LollipopTranslucentBarTint extends TranslucentStatusBarMargin {

    /**
     * Adds nothing to TranslucentStatusBarMargin. All behaviour is inherited.
     */
    public LollipopTranslucentBarTint(@NonNull Activity activity) {
        super(activity);
    }
}
