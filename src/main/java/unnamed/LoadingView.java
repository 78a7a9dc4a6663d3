package unnamed;

import android.view.View;

/**
 * A page's loading view as the page-load proxy makes it (IPageLoadProxy.getLoadingView): the view the page
 * shows, and the text under its progress.
 */
public interface LoadingView {
    void setProgressText(String text);

    View getView();
}
