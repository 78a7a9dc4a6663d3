package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * The host's options for the picker's screens; the editor reports its clicks, the camera its page, through it.
 */
public interface Options {

    /**
     * params is passed as a single text, in whatever format the host uses.
     */
    void trackClick(String page, String control, String params);

    /** The page (the camera screen) comes into view, and leaves it. */
    void pageAppear(Activity activity);

    void pageDisappear(Activity activity);

    /**
     * The name and properties apply to the page of the given activity.
     */
    void updatePageName(Activity activity, String name);

    void updatePageProperties(Activity activity, Map<String, String> properties);
}
