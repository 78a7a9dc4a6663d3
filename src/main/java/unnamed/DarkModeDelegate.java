package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Lets the host decide dark mode for DarkModeUtil: night-mode detection, dark colour lookup and
 * force-dark handling.
 */
public interface DarkModeDelegate {
    boolean isDarkMode(Context context);

    int getDarkColor(int lightModeColor, int defaultColor);

    /**
     * Turns off forced dark rendering for this one view.
     */
    void disableForceDark(View view);
}
