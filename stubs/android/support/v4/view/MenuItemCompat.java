// Stand-in for android.support.v4.view.MenuItemCompat: hands each call on to the platform MenuItem.
package android.support.v4.view;

import android.view.ActionProvider;
import android.view.MenuItem;

public final class MenuItemCompat {
    public static final int SHOW_AS_ACTION_NEVER = MenuItem.SHOW_AS_ACTION_NEVER;
    public static final int SHOW_AS_ACTION_IF_ROOM = MenuItem.SHOW_AS_ACTION_IF_ROOM;
    public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;
    public static final int SHOW_AS_ACTION_WITH_TEXT = MenuItem.SHOW_AS_ACTION_WITH_TEXT;
    public static final int SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW = MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;

    private MenuItemCompat() {
    }

    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    public static MenuItem setActionProvider(MenuItem item, ActionProvider provider) {
        return item.setActionProvider(provider);
    }

    public static ActionProvider getActionProvider(MenuItem item) {
        return item.getActionProvider();
    }
}
