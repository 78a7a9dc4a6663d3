/*
 * Intercepts route requests that carry mini program markers and opens them in the mini program
 * instead of the normal route. Known route keys map to fixed page paths inside the configured app.
 * Unknown keys open the request URI as a whole. The static ROUTES table is filled once at class
 * load and only read afterwards. resolvePagePath offers the same lookup to other callers and
 * returns "" for unknown or empty paths.
 */
package unnamed;

import com.taobao.cun.bundle.miniProgram.MiniProgramService;
import com.taobao.cun.bundle.miniProgram.MiniProgramUtil;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MiniProgramRouter implements RouteInterceptor {

    /**
     * Holds both hyphenated and slash-style keys, several pointing at the same page; for example,
     * "goods-detail" and "goods/detail" both resolve to "pages/goods-detail/index".
     */
    private static final Map<String, PageTarget> ROUTES = new HashMap<>(8);

    static {
        ROUTES.put("channel-page", new PageTarget("pages/channel-page/index"));
        ROUTES.put("order-detail", new PageTarget("pages/order-detail/index"));
        ROUTES.put("my-fans-list", new PageTarget("pages/my-fans-list/index"));
        ROUTES.put("favor-list", new PageTarget("pages/favor-list/index"));
        ROUTES.put("my-growth", new PageTarget("pages/my-growth/index"));
        ROUTES.put("one-yuan-buy", new PageTarget("pages/one-yuan-buy/index"));
        ROUTES.put("income-detail", new PageTarget("pages/income-detail/index"));
        ROUTES.put("category", new PageTarget("pages/category/index"));
        ROUTES.put("goods-detail", new PageTarget("pages/goods-detail/index"));
        ROUTES.put("goods-share", new PageTarget("pages/goods-share/index"));
        ROUTES.put("search-index", new PageTarget("pages/search-index/index"));
        ROUTES.put("search-result", new PageTarget("pages/search-result/index"));
        ROUTES.put("webview", new PageTarget("pages/webview/index"));
        ROUTES.put("webview-transparent", new PageTarget("pages/webview-transparent/index"));

        ROUTES.put("channel/page", new PageTarget("pages/channel-page/index"));
        ROUTES.put("order/detail", new PageTarget("pages/order-detail/index"));
        ROUTES.put("fans/list", new PageTarget("pages/my-fans-list/index"));
        ROUTES.put("favor/list", new PageTarget("pages/favor-list/index"));
        ROUTES.put("profile/growth", new PageTarget("pages/my-growth/index"));
        ROUTES.put("freshman/main", new PageTarget("pages/one-yuan-buy/index"));
        ROUTES.put("income/detail", new PageTarget("pages/income-detail/index"));
        ROUTES.put("category/main", new PageTarget("pages/category/index"));
        ROUTES.put("goods/detail", new PageTarget("pages/goods-detail/index"));
        ROUTES.put("goods/share", new PageTarget("pages/goods-share/index"));
        ROUTES.put("message/main", new PageTarget("pages/message/index"));
        ROUTES.put("search/main", new PageTarget("pages/search-index/index"));
        ROUTES.put("search/result", new PageTarget("pages/search-result/index"));

        ROUTES.put("home", new PageTarget("pages/home/index"));
        ROUTES.put("income", new PageTarget("pages/income/index"));
        ROUTES.put("my", new PageTarget("pages/my/index"));
    }

    /**
     * resolve the mini program path
     */
    public static String resolvePagePath(String path) {
        if (path == null || StringUtils.isEmpty(path)) {
            return "";
        }
        PageTarget target = ROUTES.get(path);
        // An unknown key yields "" rather than null, so callers can use the result without a null
        // check.
        return target != null ? target.path : "";
    }

    @Override
    public RouteRequest intercept(RouteRequest request) {
        // Requests missing a URI or params pass through unchanged, because the markers are read
        // from the params map.
        if (request == null || request.uri == null || request.params == null) {
            return request;
        }
        String isMiniapp = request.params.get("_miniapp_");
        String pageMiniapp = request.params.get("_miniapp_page_");
        String appid = request.params.get("_ariver_appid");
        MiniProgramService launcher = BundlePlatform.getService(MiniProgramService.class);
        // Any of the three markers claims the request for the mini program; "true" is matched
        // case-insensitively by parseBoolean. When downgraded, every request continues down the
        // normal route.
        if ((Boolean.parseBoolean(isMiniapp) || Boolean.parseBoolean(pageMiniapp) || StringUtils.isNotEmpty(appid))
                && !MiniProgramUtil.isMiniAppDowngraded()) {
            // The lookup uses the request path exactly as given, so matching is case-sensitive and
            // a path with a trailing slash misses the table.
            PageTarget target = ROUTES.get(request.path);
            if (target != null) {
                String pagePath = target.path;
                // The configured app URL plus the request's debug params becomes the launch
                // target. The matched page path is passed as the page query parameter, and the
                // route key as the popup key.
                String workspaceId = MiniProgramUtil.appendDebugParams(MiniProgramConfig.getAppUrl(), request.params);
                launcher.openMiniProgramPage(request.context, workspaceId, pagePath, request.path);
            } else {
                // For an unknown path, the full original URI is handed to openMiniProgram.
                launcher.openMiniProgram(request.context, request.uri.toString());
            }
            // Returning null consumes the request whatever the launch outcome, since the
            // launcher's boolean result is not checked.
            return null;
        }
        // Unmarked or downgraded requests continue unchanged.
        return request;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    public static class PageTarget {
        public String path;

        public PageTarget(String path) {
            this.path = path;
        }
    }
}
