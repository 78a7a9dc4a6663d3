package unnamed;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.TitleBarStyle;

/**
 * A page of a running mini program as the container's widgets and proxies see it (implemented by
 * com.alibaba.triver.app.TriverPageWrapper).
 */
public interface AppPageContext {
    MiniAppInstance getAppWrapper();

    String getPageUri();

    TitleBarStyle getPageData();

    boolean isPageInConfig();

    boolean isTabBarPage();

    boolean hasTabBar();

    boolean isSubPage();

    boolean isPageQueryMatch();

    void reloadPage();

    void setTransparentTitle(boolean transparent);

    int getPageIndex();

    /**
     * The page's own start params, apart from the app-level ones AppUrlUtils reads through
     * App.getStartParams.
     */
    Bundle getStartParams();
}
