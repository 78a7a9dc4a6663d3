package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Feedback of the user: sent to the feedback API, shown in a Weex popup over a screen.
 */
public interface FeedbackService {
    void addFeedBack(Map<String, Object> feedback, FeedbackCallback callback);

    /**
     * FeedbackServiceImpl closes any open popup before showing the new one.
     */
    void showPopWindow(Activity activity, String bundleUrl, String initData);

    void closePopWindow();

    void clear();
}
