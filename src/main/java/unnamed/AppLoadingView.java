/*
 * Keeps its actions in a list in the order they are added, each with a view added as a child, and
 * finds an action by type for setTitle and setLogo. Both of those do nothing when no action of the
 * type was added.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.triver.kit.api.widget.action.ILogoAction;
import com.alibaba.triver.kit.api.widget.action.ITitleAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's loading screen: a plain view holding its loading actions, which show the app's name
 * and logo. The app load proxy finds it again by its id (R.id.app_loading_view).
 */
public class AppLoadingView extends FrameLayout {
    private final List<TitleBarAction> actions = new ArrayList<>();

    public AppLoadingView(Context context) {
        super(context);
    }

    public View getContentView() {
        return this;
    }

    public void addAction(TitleBarAction action) {
        actions.add(action);
        addView(action.createView(getContext()));
    }

    public void removeAction(TitleBarAction action) {
        // remove() returns false for an action never added, so only listed actions reach
        // removeView.
        if (action != null && actions.remove(action)) {
            removeView(action.createView(getContext()));
        }
    }

    public <T> T getAction(Class<T> type) {
        for (TitleBarAction action : actions) {
            if (type.isInstance(action)) {
                // The first matching action in add order wins, so a second title action is never
                // reached.
                return type.cast(action);
            }
        }
        // Returns null when no action is of the type.
        return null;
    }

    public void setTitle(String title) {
        ITitleAction action = getAction(ITitleAction.class);
        if (action != null) {
            action.setTitle(title);
        }
    }

    public void setLogo(String logoUrl) {
        ILogoAction action = getAction(ILogoAction.class);
        if (action != null) {
            action.setLogoUrl(logoUrl);
        }
    }
}
