// Stand-in for the DinamicX template engine: keeps the widget factories and event handlers
// registered under their type ids.
package unnamed;

import com.taobao.android.dinamicx.widget.ae;

import java.util.HashMap;
import java.util.Map;

public class TemplateEngine {
    public final Map<Long, ae> widgets = new HashMap<>();
    public final Map<Long, BaseAction> actions = new HashMap<>();

    public void register(long type, ae factory) {
        widgets.put(type, factory);
    }

    public void register(long type, BaseAction action) {
        actions.put(type, action);
    }
}
