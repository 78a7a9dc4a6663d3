package unnamed;

import android.content.Context;

/**
 * Makes the load-more footer of a container; a result that is not a View gets the default footer.
 */
public interface LoadMoreViewFactory {
    LoadMoreBinder createView(Context context);
}
