package unnamed;

import android.content.Context;
import android.view.View;

/**
 * One item of a title bar (back button, title, menu ...): it makes its view once, is told the page
 * it shows for and the bar's theme, and follows the bar's refresh, pause and resume.
 */
public abstract class TitleBarAction {
    /** The slot the title view put it in: 0 left, 1 right, 2 center, 3 bottom. */
    public int position;

    /**
     * The view made here is the one the bar holds for this action.
     */
    public abstract View createView(Context context);

    /**
     * The hooks below do nothing by default; subclasses override only the ones they need.
     */
    public void bindPage(AppPageContext page) {
    }

    public void setTheme(String theme) {
    }

    public void refresh() {
    }

    public void pause() {
    }

    public void resume() {
    }

    /** The action's view was shown. */
    public void onShow() {
    }
}
