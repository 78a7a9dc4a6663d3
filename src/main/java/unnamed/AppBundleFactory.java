/*
 * Creates an AppBundle only for the bundle name "foundation_debug" and returns null for any other
 * name, including null, since equals is called on the literal.
 */
package unnamed;

import android.util.Log;

import com.taobao.cun.bundle.framework.Bundle2;
import com.taobao.cun.bundle.framework.BundleFactory;
import com.taobao.cun.bundle.framework.BundleManager;

public class AppBundleFactory implements BundleFactory {
    @Override
    public Bundle2 createBundle(String bundleName, BundleManager bundleManager) {
        Bundle2 bundle = null;

        if ("foundation_debug".equals(bundleName)) {
            Log.v("AppBundleFactory", "create debug bundle");
            bundle = new AppBundle();
        }

        return bundle;
    }
}
