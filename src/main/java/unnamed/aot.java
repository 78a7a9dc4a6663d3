package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the item to collect. It goes to the gateway without an API name.
 */
public class aot extends BaseNetworkRequest {
    public String itemId;

    public aot(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // HashMap accepts null values, so a null itemId is still sent under its key rather than
        // dropped.
        params.put("itemId", itemId);
        return params;
    }
}
