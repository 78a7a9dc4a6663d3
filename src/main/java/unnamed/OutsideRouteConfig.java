package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The outside-route bundle's settings, from its activator params: the login check ("auto",
 * "manual" or "none"), the processor of the manual check, the middle page, the trace page name and
 * the ignored routes.
 */
public class OutsideRouteConfig {
    private static final OutsideRouteConfig INSTANCE = new OutsideRouteConfig();

    /**
     * "none" until the activator params set "auto", "manual" or "none".
     */
    private String checkLoginType = "none";
    /**
     * Null until set, so the "manual" check finds no processor before then.
     */
    private OutsideRouteProcessor outsideRouteProcessor;
    private String middlePageRouter;
    private String tracePageName;
    /**
     * Routes are kept trimmed and matched exactly as "host/path"; duplicates collapse.
     */
    private final Set<String> ignoreRoutes = new HashSet<String>();

    public static OutsideRouteConfig getInstance() {
        return INSTANCE;
    }

    public String getCheckLoginType() {
        return checkLoginType;
    }

    public void setCheckLoginType(String checkLoginType) {
        this.checkLoginType = checkLoginType;
    }

    public OutsideRouteProcessor getOutsideRouteProcessor() {
        return outsideRouteProcessor;
    }

    public void setOutsideRouteProcessor(OutsideRouteProcessor outsideRouteProcessor) {
        this.outsideRouteProcessor = outsideRouteProcessor;
    }

    public String getMiddlePageRouter() {
        return middlePageRouter;
    }

    public void setMiddlePageRouter(String middlePageRouter) {
        this.middlePageRouter = middlePageRouter;
    }

    public String getTracePageName() {
        return tracePageName;
    }

    public void setTracePageName(String tracePageName) {
        this.tracePageName = tracePageName;
    }

    public void addIgnoreRoute(String route) {
        // route must not be null, because trim throws on it.
        ignoreRoutes.add(route.trim());
    }

    public Set<String> getIgnoreRoutes() {
        // Returns the live set, not a copy, so a caller's changes change the config.
        return ignoreRoutes;
    }
}
