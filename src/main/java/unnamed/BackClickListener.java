/*
 * View click listener that TitleBarModule.addNavBarItem installs. Each click reports -1 to the
 * stored menu callback, or does nothing when that callback is null.
 */
package unnamed;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final TitleBarModule module;
    public final NavBarAdapter.MenuItemCallback callback;

    public BackClickListener(TitleBarModule module, NavBarAdapter.MenuItemCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        if (callback != null) {
            callback.onSelected(-1);
        }

    }
}
