package unnamed;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.center.CenterCacheManager;

/**
 * The name a followed mini program's messages come under: the name of its cached app info, or null
 * when none is cached.
 */
public class ValueQuery {
    private final ValueKey key;
    private final ValueListener<String, String> listener;

    public ValueQuery(ValueKey key, ValueListener<String, String> listener) {
        this.key = key;
        this.listener = listener;
    }

    public void execute() {
        try {
            AppModel model = CenterCacheManager.getAppInfo(null, key.id, null);
            // A missing cache entry or missing app info is a null result, not an error.
            listener.onResult(model != null && model.getAppInfoModel() != null ? model.getAppInfoModel().getName() : null);
        } catch (Exception e) {
            // value is always null here, and message can be null.
            listener.onError("QUERY_ERROR", e.getMessage(), null);
        }
    }
}
