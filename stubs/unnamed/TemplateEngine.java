// Stand-in for the DinamicX template engine: keeps the widget factories and event handlers
// registered under their type ids, and renders a template item as a plain column that shows the
// texts of the data bound to it (no template download, no layout language).
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.ae;

import java.util.HashMap;
import java.util.Map;

public class TemplateEngine {
    public final Map<Long, ae> widgets = new HashMap<>();
    public final Map<Long, BaseAction> actions = new HashMap<>();
    private final String bizType;

    public TemplateEngine() {
        this(null);
    }

    public TemplateEngine(String bizType) {
        this.bizType = bizType;
    }

    public void register(long type, ae factory) {
        widgets.put(type, factory);
    }

    public void register(long type, BaseAction action) {
        actions.put(type, action);
    }

    public String getBizType() {
        return bizType;
    }

    /** Every template counts as present here, so the item itself is the template to use. */
    public TemplateItem getTemplate(TemplateItem item) {
        return item;
    }

    public ResultHolder<View> createView(Context context, TemplateItem item) {
        return new ResultHolder<View>(item == null ? null : new TemplateRootView(context, item));
    }

    public ResultHolder<FlattenResult> render(Context context, FlattenResult root, TemplateItem item,
                                              JSONObject data, int position, RenderParams params) {
        ResultHolder<FlattenResult> result = new ResultHolder<>(root);
        if (!(root instanceof TemplateRootView)) {
            DXError error = new DXError(bizType);
            error.templateItem = item;
            error.errorInfoList.add(new DXError.DXErrorInfo("render", "render", DXError.ERR_70001,
                    "not a template root view"));
            result.setError(error);
            return result;
        }
        ((TemplateRootView) root).bind(data);
        return result;
    }

    public void onRootViewAppear(FlattenResult root) {
    }

    public void onRootViewRecycled(FlattenResult root) {
    }
}
