package unnamed;

import android.view.View;

/**
 * Watches the item views of a list attaching and detaching.
 */
public class ChildStateWatcher {
    public interface Listener {
        void onChildAttached(int position, View view);

        void onChildDetached(int position, View view);
    }
}
