/*
 * Event action that sends a span name and optional arguments through
 * TraceHelper.traceEventWithRoute. It follows the same parameter rules as TraceEventAction: name
 * first, arguments second, the rest ignored.
 */
package unnamed;

import com.taobao.android.dinamicx.DXEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;

import com.taobao.cun.util.StringUtils;

public class TraceRouteEventAction extends BaseAction {

    public static final long EVENT_ID = -6341539128197906211L;

    @Override
    public void prepareBindEvent(Object[] params, DXRuntimeContext nodeInfo) {
        super.prepareBindEvent(params, nodeInfo);
    }

    @Override
    public void handleEvent(DXEvent actionEvent, Object[] params, DXRuntimeContext nodeInfo) {
        if (!(params != null && params.length >= 1)) {
            return;
        }

        // Throws ClassCastException if the first parameter is not a String.
        String spmName = (String) params[0];
        Object args = null;
        if (params.length >= 2) {
            args = params[1];
        }

        if (StringUtils.isNotEmpty(spmName)) {
            // The route is always null here, so no routeUrl entry is ever added to the sent map.
            TraceHelper.getInstance().traceEventWithRoute(spmName, args, null);
        }
    }
}
