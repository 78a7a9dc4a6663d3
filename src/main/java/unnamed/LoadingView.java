package unnamed;

import android.view.View;

/**
 * The loading view IPageLoadProxy gives a page while it loads: a progress with a text.
 */
public interface LoadingView {
    void setProgressText(String text);

    View getView();
}
