/*
 * Contract that the splash activity uses to drive startup routing and push-intent handling.
 */
package unnamed;

import android.content.Intent;

public interface StartupEventListener {
    void navigate(String invitorCode, String routerUrl);

    void resumeFlow(String invitorCode, String routerUrl);

    void handleIntent(String invitorCode, Intent intent);

}
