package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Opens the feedback popup when a screen asks for it on the default event bus: the popup page is the
 * screen's popSource in FeedbackConfig; a screen without one gets no popup.
 */
public class FeedbackEventListener {

    public static class ShowPopup {
        public final Activity activity;
        public final String initData;

        public ShowPopup(Activity activity, String initData) {
            this.activity = activity;
            this.initData = initData;
        }
    }

    public void onEventMainThread(ShowPopup event) {
        // The full class name is the ini section to look in.
        String url = FeedbackConfig.getInstance().getPopSource(event.activity.getClass().getName());
        // An empty popSource, which is also what a missing one returns, means this screen gets no
        // popup.
        if (!TextUtils.isEmpty(url)) {
            ServiceRegistry.getService(FeedbackService.class).showPopWindow(event.activity, url, event.initData);
        }
    }
}
