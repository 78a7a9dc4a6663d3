/*
 * Shows a short toast of its first parameter's string form, using the runtime context's Android
 * context. A null or empty parameter array does nothing.
 */
package unnamed;

import com.taobao.android.dinamicx.DXEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;

import android.widget.Toast;

public class ToastAction extends BaseAction {

    public static final long EVENT_ID = 5361459590779157742L;

    @Override
    public void prepareBindEvent(Object[] params, DXRuntimeContext nodeInfo) {
        super.prepareBindEvent(params, nodeInfo);
    }

    @Override
    public void handleEvent(DXEvent actionEvent, Object[] params, DXRuntimeContext nodeInfo) {
        if (params == null || params.length <= 0) return;

        // String concatenation turns a null first element into the text "null" instead of
        // throwing.
        Toast.makeText(nodeInfo.getContext(), params[0] + "", Toast.LENGTH_SHORT).show();
    }

}
