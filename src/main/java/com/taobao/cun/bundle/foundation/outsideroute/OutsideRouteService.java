package com.taobao.cun.bundle.foundation.outsideroute;

/**
 * The outside-route service: which routes coming from outside the app (deep links) are ignored.
 */
public interface OutsideRouteService {
    /**
     * True when the given URL is ignored rather than routed.
     */
    boolean isIgnoredRoute(String url);
}
