// Stand-in for android.support.v4.app.FragmentActivity: a platform Activity whose support fragment manager
// hands on to the platform one.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager supportFragmentManager;
    private LoaderManager supportLoaderManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = FragmentManager.wrap(getFragmentManager());
        }
        return supportFragmentManager;
    }

    public LoaderManager getSupportLoaderManager() {
        if (supportLoaderManager == null) {
            supportLoaderManager = new LoaderManager(getLoaderManager());
        }
        return supportLoaderManager;
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
