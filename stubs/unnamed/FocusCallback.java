// Stand-in for uikit's focus callback of a feature: called around the host's focus changes.
package unnamed;

import android.graphics.Rect;

public interface FocusCallback {
    void beforeOnWindowFocusChanged(boolean hasFocus);

    void afterOnWindowFocusChanged(boolean hasFocus);

    void beforeOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);

    void afterOnFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect);
}
