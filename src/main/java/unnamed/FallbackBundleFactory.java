/*
 * Wraps another BundleFactory and falls back to a new FrameworkBundle whenever the delegate is
 * null or returns null, so createBundle never returns null.
 */
package unnamed;

import com.taobao.cun.bundle.framework.Bundle2;
import com.taobao.cun.bundle.framework.BundleFactory;
import com.taobao.cun.bundle.framework.BundleManager;

public class FallbackBundleFactory implements BundleFactory {

  private final BundleFactory delegate;

  public FallbackBundleFactory(BundleFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public Bundle2 createBundle(String bundleName, BundleManager bundleManager) {
    if (delegate != null) {
      Bundle2 bundle = delegate.createBundle(bundleName, bundleManager);
      if (bundle != null) {
        return bundle;
      }
    }
    // The fallback bundle starts in state 0 and does nothing until its load method runs.
    return new FrameworkBundle();
  }

}
