package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.app.TriverAppWrapper;

/**
 * Kinds of mini programs as the container treats them.
 */
public class AppTypeUtils {

    /**
     * Whether a failed load may fall back to the simple shop page (TriverLoadingController's downgrade): only
     * shop programs (biz type "shop") have one.
     */
    public static boolean isDowngradeSupported(App app) {
        // A null app never downgrades; the biz type is compared case-sensitively, so "Shop" does
        // not match.
        return app != null && "shop".equals(new TriverAppWrapper(app).getBizType());
    }
}
