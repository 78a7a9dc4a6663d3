package unnamed;

import android.support.v4.app.Fragment;

/**
 * A screen that hosts tab fragments and tells which one shows.
 */
public interface CurrentFragmentProvider {
    /**
     * The tab fragment now on screen in the hosting screen.
     */
    Fragment getCurrentFragment();
}
