/*
 * Event action that reads a span name and optional arguments from its parameters and passes them
 * to TraceHelper.traceEvent. Any extra parameters after the second are ignored.
 */
package unnamed;

import com.taobao.android.dinamicx.DXEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;

import com.taobao.cun.util.StringUtils;

public class TraceEventAction extends BaseAction {

    public static final long EVENT_ID = 8060315641994730407L;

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

        // A null or empty name sends nothing, which also keeps a null name away from the split in
        // buildTrackParams.
        if (StringUtils.isNotEmpty(spmName)) {
            TraceHelper.getInstance().traceEvent(spmName, args);
        }
    }
}
