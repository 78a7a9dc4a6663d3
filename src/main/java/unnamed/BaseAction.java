package unnamed;

import com.taobao.android.dinamicx.DXEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * Base of the actions a container or title bar runs for an event; the container registers them by
 * event id. The engine prepares an action when it binds the event, and hands it the event with its
 * template parameters.
 */
public abstract class BaseAction {
    /**
     * Both hooks do nothing by default; a subclass overrides only the ones it needs.
     */
    public void prepareBindEvent(Object[] params, DXRuntimeContext runtimeContext) {
    }

    public void handleEvent(DXEvent event, Object[] params, DXRuntimeContext runtimeContext) {
    }
}
