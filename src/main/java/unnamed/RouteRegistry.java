/*
 * Matches route requests to registered RouteRule objects through two indexes: a map keyed by rule
 * name and a list of pattern rules kept in mode order. match first rejects requests with no path
 * or whose scheme fails the allowed-host check. It then tries the exact name, then scans the list
 * in order, and returns a copy of the winning rule that carries the request's runtime conditions.
 * addRoute and removeRoute update both indexes, and findRouteKey searches the name map by target.
 */
package unnamed;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@UiThread
public class RouteRegistry {

    private final Map<String, RouteRule> routes = new HashMap<String, RouteRule>();

    /**
     * Holds only rules that have a pattern, kept in descending mode order by insertSorted, so the
     * first match found in match wins.
     */
    private final ArrayList<RouteRule> orderedRoutes = new ArrayList<RouteRule>();

    private String[] allowedHosts;

    private boolean rejectEmptyHost;

    public RouteRule match(RouteRequest request) {
        if (request.path == null) {
            return null;
        }

        if (!isHostAllowed(request.scheme)) {
            return null;
        }

        String routeName = request.path;
        RouteRule rule = routes.get(routeName);
        if (rule != null) {
            return rule.copyWith(request.runtimeConditions);
        }

        for (RouteRule route : orderedRoutes) {
            // The pattern must match the whole URI string, because matches() does not accept a
            // partial match.
            if (route.pattern.matcher(request.uri.toString()).matches()) {
                return route.copyWith(request.runtimeConditions);
            }
        }
        return null;
    }

    public void addRoute(RouteRule route) {
        if (route == null) {
            return;
        }
        if (!TextUtils.isEmpty(route.name)) {
            routes.put(route.name, route);
        }
        if (route.pattern != null) {
            insertSorted(route);
        }
    }

    public void removeRoute(RouteRule route) {
        routes.remove(route.name);
        if (route.pattern != null) {
            String patternStr = route.pattern.pattern();
            // 删除可能存在的所有
            for (int i = orderedRoutes.size() - 1; i >= 0; i--) {
                if (orderedRoutes.get(i).pattern.pattern().equals(patternStr)) {
                    orderedRoutes.remove(i);
                }
            }
        }
    }

    /**
     * A null or empty hosts array turns the check off; rejectEmptyHost matters only when a list is
     * set.
     */
    public void setAllowedHosts(String[] hosts, boolean rejectEmptyHost) {
        this.allowedHosts = hosts;
        this.rejectEmptyHost = rejectEmptyHost;
    }

    private boolean isHostAllowed(String host) {
        if (allowedHosts == null || allowedHosts.length == 0) {
            return true;
        }

        if (host == null || host.isEmpty()) {
            return !rejectEmptyHost;
        }

        for (String allow : allowedHosts) {
            if (allow.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts before the first rule whose mode is less than or equal. With modes 3,1, adding a new
     * 1 gives 3, new 1, 1, so among equal modes the newest rule is tried first.
     */
    private void insertSorted(RouteRule route) {
        boolean inserted = false;
        for (int i = 0; i < orderedRoutes.size(); i++) {
            if (orderedRoutes.get(i).mode <= route.mode) {
                orderedRoutes.add(i, route);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            orderedRoutes.add(orderedRoutes.size(), route);
        }
    }

    /**
     * @param target 要找TargetName的target路由
     * @api 根据target反查路由规则名
     */
    public String findRouteKey(String target) {
        if (target == null || TextUtils.isEmpty(target)) {
            return "";
        }
        // HashMap iteration order is unspecified, so when several rules share a target, any one of
        // their names may be returned.
        for (Map.Entry<String, RouteRule> entry : routes.entrySet()) {
            if (target.equals(entry.getValue().target)) {
                return entry.getKey();
            }
        }
        return "";
    }
}
