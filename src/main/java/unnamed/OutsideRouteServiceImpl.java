package unnamed;

import android.net.Uri;

import com.taobao.cun.bundle.foundation.outsideroute.OutsideRouteService;

/**
 * A route is ignored when its host and path ("host/path") is one of the bundle's ignore_route_set.
 */
public class OutsideRouteServiceImpl implements OutsideRouteService {
    @Override
    public boolean isIgnoredRoute(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String route = (uri.getAuthority() == null ? "" : uri.getAuthority()) + (uri.getPath() == null ? "" : uri.getPath());
        return OutsideRouteConfig.getInstance().getIgnoreRoutes().contains(route);
    }
}
