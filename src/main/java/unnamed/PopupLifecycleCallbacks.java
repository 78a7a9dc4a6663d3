package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.taobao.cun.bundle.thpopup.message.PopupShowMessage;

/**
 * Posts a popup check for each screen as it starts: the popups configured for the screen's class
 * show over its content.
 */
public class PopupLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * onActivityStarted runs each time the screen becomes visible, including a return from the
     * background, so the check repeats every time.
     */
    @Override public void onActivityStarted(Activity activity) {
        // android.R.id.content is the framework's content frame, a ViewGroup, and the popups
        // attach to it.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The class name is the key the popup configs are looked up by.
        BundlePlatform.postEvent(new PopupShowMessage(activity, content, activity.getClass().getName()));
    }

    @Override public void onActivityResumed(Activity activity) {
    }

    @Override public void onActivityPaused(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
}
