/*
 * DinamicX event action that turns a tapped URL into a route. It optionally tags the URL with an
 * spm query parameter and traces the event. The final URL is handed to a listener set from
 * outside. Event arguments are positional: URL, then optional spm, then optional extra trace data.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.android.dinamicx.DXEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.cun.util.StringUtils;

public class UriRouteHandler extends BaseAction {

    public static final long serialVersionUID = 5361458465432231922L;

    public interface RouteListener {
        void onRoute(@NonNull Context context, @NonNull String url);
    }

    private RouteListener listener;

    @Override
    public void prepareBindEvent(Object[] objects, DXRuntimeContext nodeInfo) {
        super.prepareBindEvent(objects, nodeInfo);
    }

    @Override
    public void handleEvent(DXEvent actionEvent, Object[] objects, DXRuntimeContext nodeInfo) {
        // Without a listener the event is dropped before any tracing happens.
        if(listener == null) {
            return;
        }

        if(objects == null || objects.length == 0) {
            return;
        }

        // The first argument is cast directly to String. An empty or null value ends handling.
        String url = (String)objects[0];
        if(StringUtils.isEmpty(url)) {
            return;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();

        // The spm is added to the URL and traced only when it is non-empty. For example,
        // ("a/b","x.1") routes to "a/b?spm=x.1".
        if(objects.length >= 2) {

            //进行全链路打点
            String spm = (String)objects[1];
            if(StringUtils.isNotEmpty(spm)) {
                builder.appendQueryParameter("spm",spm);
            }

            // The extra trace data is passed only when a third argument exists. Otherwise it stays
            // null.
            Object spmExtra = null;
            if(objects.length >= 3) {
                spmExtra = objects[2];
            }
            if(StringUtils.isNotEmpty(spm)) {
                TraceHelper.getInstance().traceEventWithRoute(spm, spmExtra, url);
            }
        }

        // The listener gets the rebuilt URL, which includes spm if it was added, and the node's
        // context.
        listener.onRoute(nodeInfo.getContext(),builder.build().toString());
    }

    public void setListener(RouteListener listener) {
        this.listener = listener;
    }

}
